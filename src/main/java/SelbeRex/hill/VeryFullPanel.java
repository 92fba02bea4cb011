package SelbeRex.hill;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * The options of greedy descent with all options: those of FullPanel and the number of steps
 * after which the search restarts.
 */
class VeryFullPanel extends FullPanel{

  private SimRanSearch ranSearch;

  private TextField restart;

  VeryFullPanel(SimRanSearch search){
    super(search);
    ranSearch=search;
    Panel panel=new Panel();
    restart=new TextField(search.restart+"",4);
    panel.add(new Label("Restart after"));
    panel.add(restart);
    panel.add(new Label("steps"));
    add(panel,BorderLayout.SOUTH);
  }//end constructor

  /**
   * bad text or a restart below 1 keeps the value in use, which is written back
   */
  public void update(){
    super.update();
    ranSearch.restart=Heuristics.readInt(restart,ranSearch.restart);
  }//end update

}//end VeryFullPanel
