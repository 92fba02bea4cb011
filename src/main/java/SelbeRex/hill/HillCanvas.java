package SelbeRex.hill;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Draws the CSP: each variable with its name and value, each constraint with its relation, and
 * lines from each constraint to its variables, green when it is satisfied and red when not. The
 * current node is marked. A click on a variable opens its conflict view.
 */
public class HillCanvas extends Canvas implements MouseListener{

  /**
   * the window showing this canvas (null when there is none)
   */
  public HillWindow parent;

  private HillEngine engine;

  private Font font=new Font("SansSerif",Font.PLAIN,12);

  HillCanvas(HillEngine engine,HillWindow parent){
    this.engine=engine;
    this.parent=parent;
    setFont(font);
    setBackground(Color.white);
    addMouseListener(this);
  }//end constructor

  /**
   * the box a variable is drawn in, centred on its position
   */
  private Rectangle box(HillVariable v,FontMetrics fm){
    int w=fm.stringWidth(label(v))+10;
    int h=fm.getHeight()+6;
    return(new Rectangle((int)v.pos.x-w/2,(int)v.pos.y-h/2,w,h));
  }//end box

  private String label(HillVariable v){
    return(v.name+" = "+v.valueAt(v.getCurrIndex()));
  }//end label

  public void paint(Graphics g){
    HillCSP csp=engine.getCSP();
    FontMetrics fm=getFontMetrics(font);
    ((Graphics2D)g).setStroke(new BasicStroke(2));
    for(int i=0;i<csp.constraints.size();i++){
      HillConstraint c=(HillConstraint)csp.constraints.elementAt(i);
      g.setColor(c.isConsistent()?new Color(0,170,0):Color.red);
      for(int j=0;j<2;j++)
        g.drawLine((int)c.pos.x,(int)c.pos.y,(int)c.getVariable(j).pos.x,(int)c.getVariable(j).pos.y);
    }//end for
    for(int i=0;i<csp.constraints.size();i++){
      HillConstraint c=(HillConstraint)csp.constraints.elementAt(i);
      int w=fm.stringWidth(c.relation)+12;
      int h=fm.getHeight()+4;
      g.setColor(Color.white);
      g.fillOval((int)c.pos.x-w/2,(int)c.pos.y-h/2,w,h);
      g.setColor(Color.black);
      g.drawOval((int)c.pos.x-w/2,(int)c.pos.y-h/2,w,h);
      g.drawString(c.relation,(int)c.pos.x-w/2+6,(int)c.pos.y-h/2+2+fm.getAscent());
    }//end for
    for(int i=0;i<csp.variables.size();i++){
      HillVariable v=(HillVariable)csp.variables.elementAt(i);
      Rectangle r=box(v,fm);
      g.setColor(v==csp.current?Color.yellow:Color.white);
      g.fillRect(r.x,r.y,r.width,r.height);
      g.setColor(v==csp.current?Color.blue:Color.black);
      g.drawRect(r.x,r.y,r.width,r.height);
      g.setColor(Color.black);
      g.drawString(label(v),r.x+5,r.y+3+fm.getAscent());
    }//end for
    g.drawString("Steps: "+engine.stepCount()+"    Unsatisfied constraints: "+csp.numUnsatisfied(),
                 10,10+fm.getAscent());
  }//end paint

  /**
   * opens the conflict view of the variable under the mouse, if any
   */
  public void mousePressed(MouseEvent e){
    HillCSP csp=engine.getCSP();
    for(int i=0;i<csp.variables.size();i++){
      HillVariable v=(HillVariable)csp.variables.elementAt(i);
      if(box(v,getFontMetrics(font)).contains(e.getX(),e.getY())){
        new ConflictFrame(engine,v);
        return;
      }//end if
    }//end for
  }//end mousePressed

  public void mouseClicked(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}

}//end HillCanvas
