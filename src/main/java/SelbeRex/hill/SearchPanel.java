/*
 * Builds a panel that only tells the user a search has no options, using a grid bag layout of
 * labels. One shared constraints object is rewritten for each added label, and update does nothing
 * because there are no values to copy back.
 */
package SelbeRex.hill;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * a simple searchPanel that doesn't do very much .. probablly not very
 * useful
 *
 */
public class SearchPanel extends Panel implements Updateable{
  private Label title;
  private Label memo;
  private GridBagConstraints gbc;
  private GridBagLayout gbl=new GridBagLayout();

  /**
   * Stacks three rows in column 0, each spanning three columns: a title built from the search's
   * name, a blank spacer label, and the fixed memo.
   */
  SearchPanel(Search search){
    gbc=new GridBagConstraints();
    gbc.anchor=GridBagConstraints.NORTHWEST;
    gbc.fill=GridBagConstraints.BOTH;
    setLayout(gbl);
    title=new Label(search.getName()+" options");
    memo=new Label("This algorithm has no user definable options");
    addComponent(title,this,0,0,3,1,0.0,0.0);
    addComponent(new Label(""),this,1,0,3,1,0.0,0.0);
    addComponent(memo,this,2,0,3,1,0.0,0.0);
  }//end constructor

  /**
   * Placeholder form with two rows and no spacer row.
   */
  SearchPanel(){
    gbc=new GridBagConstraints();
    gbc.anchor=GridBagConstraints.NORTHWEST;
    gbc.fill=GridBagConstraints.BOTH;
    setLayout(gbl);
    title=new Label("not initialized");
    memo=new Label("no options");
    addComponent(title,this,0,0,3,1,0.0,0.0);
    addComponent(memo,this,1,0,3,1,0.0,0.0);
  }

  /**adds a single component to a container using a gridbag layout*/
  private void addComponent(Component c,Container p,
                            int row,int column,
                            int width,int height,
                            double wx,double wy){
    //sets the constraint structure
    gbc.gridx=column;
    gbc.gridy=row;
    gbc.gridwidth=width;
    gbc.gridheight=height;
    gbc.weightx=wx;
    gbc.weighty=wy;
    // The layout keeps its own copy of the constraints, so the next call can safely overwrite gbc
    // without moving this component.
    gbl.setConstraints(c,gbc);
    p.add(c);
  }//end addComponent

  public void update(){}
}
