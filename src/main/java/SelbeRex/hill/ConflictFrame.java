package SelbeRex.hill;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * A window with the conflict view of one variable. A value chosen there is assigned through the
 * CSP and counted as a step.
 */
public class ConflictFrame extends Frame implements ActionListener{

  private HillEngine engine;

  private HillVariable node;

  ConflictCanvas canvas;

  ConflictFrame(HillEngine engine,HillVariable node){
    super("Conflicts of "+node.name);
    this.engine=engine;
    this.node=node;
    canvas=new ConflictCanvas(this);
    int[] dim=canvas.setNode(node);
    canvas.setPreferredSize(new Dimension(dim[0],dim[1]));
    canvas.addActionListener(this);
    add(canvas);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    pack();
    setVisible(true);
  }//end constructor

  /**
   * the canvas's "select": assigns the chosen value as a step
   */
  public void actionPerformed(ActionEvent e){
    engine.getCSP().setNode(new NodeVal(node,canvas.getCurrIndex()));
    engine.incrementCount();
    engine.getCSP().addPlotPoint(engine.stepCount());
  }//end actionPerformed

  /**
   * repaints the main canvas
   */
  public void repaintGraph(){
    engine.canvas.repaint();
  }//end repaintGraph

  /**
   * closing the window disposes it
   */
  protected void processWindowEvent(WindowEvent e){
    if(e.getID()==WindowEvent.WINDOW_CLOSING)
      dispose();
    super.processWindowEvent(e);
  }//end processWindowEvent

}//end ConflictFrame
