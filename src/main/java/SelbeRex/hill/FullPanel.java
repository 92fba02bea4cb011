package SelbeRex.hill;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The options of a greedy descent: the one-stage / two-stage choice above the probability of
 * each heuristic of that choice and the maximum steps of a run. Changing the choice swaps the
 * fields; update copies them into the search's heuristics.
 */
class FullPanel extends Panel implements Updateable,ItemListener{

  protected Search search;

  private Panel settings;

  FullPanel(Search search){
    this.search=search;
    setLayout(new BorderLayout());
    add(search.getNeighbourPanel(this),BorderLayout.NORTH);
    settings=search.getSettingsPanel(search.heuristics.getStages()==2);
    add(settings,BorderLayout.CENTER);
  }//end constructor

  public void itemStateChanged(ItemEvent e){
    remove(settings);
    settings=search.getSettingsPanel(((Choice)e.getItemSelectable()).getSelectedIndex()==0);
    add(settings,BorderLayout.CENTER);
    // the window is fitted to the new fields
    Container c=getParent();
    while(c!=null&&!(c instanceof Window))
      c=c.getParent();
    if(c!=null)
      ((Window)c).pack();
    validate();
  }//end itemStateChanged

  public void update(){
    search.heuristics.update();
  }//end update

}//end FullPanel
