/*
 * Edits the cooling settings of a SimAnnealSearch through text fields and a choice laid out on a
 * grid bag. The constructor fills each field from the search's public fields. Later, update parses
 * them back, replaces unparseable or out-of-range text with defaults, writes the corrected text
 * into the field, and stores the value in the search. The search only sees user edits after update
 * has run. Picking a descent function changes whether the rate field can be edited and which unit
 * label it shows.
 */
package SelbeRex.hill;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SimPanel extends Panel implements Updateable,ItemListener{
  private TextField start;
  private Choice function;
  private TextField rate;
  private TextField boltzman;
  private Label rateUnit;
  private TextField level;
  private GridBagConstraints gbc;
  private GridBagLayout gbl;
  private SimAnnealSearch search;

  SimPanel(SimAnnealSearch search){
    this.search=search;
    gbl=new GridBagLayout();
    gbc=new GridBagConstraints();
    gbc.anchor=GridBagConstraints.NORTHWEST;
    gbc.fill=GridBagConstraints.BOTH;
    setLayout(gbl);

    start=new TextField(search.startTemp+"",4);

    boltzman=new TextField(search.boltzman+"",4);

    function=new Choice();
    function.add("Constant");
    function.add("Linear");
    function.add("Logarithmic");
    // The item order Constant, Linear, Logarithmic matches CON=0, LIN=1, LOG=2. Selecting by
    // search.function here and storing getSelectedIndex in update both depend on that order.
    function.select(search.function);
    function.addItemListener(this);

    rate=new TextField(search.rate+"",4);
    level=new TextField(search.hold+"",4);
    rateUnit=new Label("degrees");

    addComponent(new Label("Starting Temperature"),this,0,0,1,1,0.0,0.0);
    addComponent(start,this,0,1,1,1,0.0,0.0);
    addComponent(new Label("degrees"),this,0,2,1,1,0.0,0.0);

    addComponent(new Label("Boltzman Constant"),this,1,0,1,1,0.0,0.0);
    addComponent(boltzman,this,1,1,1,1,0.0,0.0);

    addComponent(new Label("Descent Function"),this,2,0,1,1,0.0,0.0);
    addComponent(function,this,2,1,2,1,0.0,0.0);

    addComponent(new Label("Descent Rate"),this,3,0,1,1,0.0,0.0);
    // Each position comes from the explicit gridx and gridy, so the unit label can be added before
    // the rate field and still appear to its right.
    addComponent(rateUnit,this,3,2,1,1,0.0,0.0);
    addComponent(rate,this,3,1,1,1,0.0,0.0);

    addComponent(new Label("Maintain Temperature for"),this,4,0,1,1,0.0,0.0);
    addComponent(level,this,4,1,1,1,0.0,0.0);
    addComponent(new Label("Attempts"),this,4,2,1,1,0.0,0.0);
  }//end constructor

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
    gbl.setConstraints(c,gbc);
    p.add(c);
  }//end addComponent

  /**
     * copies the values entered in the panel into the search settings
     */
    public void update(){
      float n=1;
      int i;
      try{
        // Start temperature: text that doesn't parse becomes 1, and a negative value becomes 100,
        // so "abc" gives 1 and "-5" gives 100. Zero is kept.
        n=Float.valueOf(start.getText()).floatValue();
      }catch(NumberFormatException nfe){
        n=1;
      }//end try
      if(n<0){
        n=100;
      }//end if
      start.setText(n+"");
      search.startTemp=n;

      // When Constant is selected, the rate field is empty, so parsing fails and rate becomes 1.
      // Constant cooling ignores the rate anyway.
      try{
        n=Float.valueOf(rate.getText()).floatValue();
      }catch(NumberFormatException nfe){
        n=1;
      }//end try
      // A negative rate has its sign flipped, so "-3" becomes 3.
      if(n<0){
        n=-n;
      }//end if
      rate.setText(n+"");
      search.rate=n;

      try{
        n=Float.valueOf(boltzman.getText()).floatValue();
      }catch(NumberFormatException nfe){
        n=1;
      }//end try
      // The Boltzmann factor divides the benefit in the acceptance formula, so zero or a negative
      // value is replaced by 1.
      if(n<=0){
        n=1;
      }//end if
      boltzman.setText(n+"");
      search.boltzman=n;

      try{
        // The hold count falls back to 1 when it isn't an integer. Any other integer is stored as
        // typed.
        i=Integer.valueOf(level.getText()).intValue();
      }catch(NumberFormatException nfe){
        i=1;
      }//end try
      search.hold=i;
      level.setText(i+"");

      search.function=function.getSelectedIndex();
    }//end update

  public void itemStateChanged(ItemEvent e){
    // The unit label's text may change, so the layout is invalidated here and validated at the end
    // to resize it.
    invalidate();
    float n;
    String s=function.getSelectedItem();
    try{
      n=Float.valueOf(rate.getText()).floatValue();
    }catch(NumberFormatException nfe){
      n=1;
    }//end try

    if(s=="Linear"){
      rate.setEditable(true);
      rateUnit.setText("degrees");
      // Linear resets a negative rate to 10. Text that doesn't parse counts as 1 here, so it is
      // left alone.
      if(n<0){
        rate.setText("10");
      }//end if
    }else
      if(s=="Constant"){
        // Constant clears and locks the rate field, because that schedule never uses the rate.
        rate.setEditable(false);
        rateUnit.setText("");
        rate.setText("");
      }else
        if(s=="Logarithmic"){
          rate.setEditable(true);
          rateUnit.setText("%");
          // A percentage outside 0 to 100 is reset to 10, so 150 becomes 10.
          if(n<0||n>100){
            rate.setText("10");
          }//end if
        }//end if
    validate();

  }//end itemStateChanged
}//end SimPanel
