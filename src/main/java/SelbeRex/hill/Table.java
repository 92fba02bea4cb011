package SelbeRex.hill;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * A titled table: each add puts one label in a cell of a grid.
 */
public class Table extends Panel{

  private Panel grid;
  private GridBagLayout gbl=new GridBagLayout();
  private GridBagConstraints gbc=new GridBagConstraints();

  public Table(String title){
    setLayout(new BorderLayout());
    Label label=new Label(title,Label.CENTER);
    label.setFont(new Font("SansSerif",Font.BOLD,12));
    add(label,BorderLayout.NORTH);
    grid=new Panel(gbl);
    add(grid,BorderLayout.CENTER);
    gbc.anchor=GridBagConstraints.NORTHWEST;
    gbc.fill=GridBagConstraints.BOTH;
    gbc.insets=new Insets(1,4,1,4);
  }//end constructor

  /**
   * adds a label to the cell at row `row' and column `col'
   */
  public void add(String text,int row,int col){
    add(text,row,col,null);
  }//end add

  /**
   * adds a label with that background to the cell at row `row' and column `col'
   */
  public void add(String text,int row,int col,Color background){
    Label label=new Label(text);
    if(background!=null)
      label.setBackground(background);
    gbc.gridx=col;
    gbc.gridy=row;
    gbl.setConstraints(label,gbc);
    grid.add(label);
  }//end add

}//end Table
