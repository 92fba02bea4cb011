package SelbeRex.hill;

import SelbeRex.graphToolKit.Point;

import java.util.Vector;

/**
 * A variable of the CSP: its name, its domain, the index of its current value, its place on the
 * canvas and the constraints it takes part in.
 */
public class HillVariable{

  public String name;

  /**
   * where the variable is drawn
   */
  public Point pos;

  private Set domain;

  private int currIndex;

  /**
   * the constraints this variable takes part in
   */
  private Vector constraints=new Vector();

  /**
   * each value of the domain as a number, or NaN where it is not one
   */
  double[] numbers;

  HillVariable(String name,Point pos,Set domain){
    this.name=name;
    this.pos=pos;
    this.domain=domain;
    String[] values=domain.getElements();
    numbers=new double[values.length];
    for(int i=0;i<values.length;i++){
      try{
        numbers[i]=Double.parseDouble(values[i]);
      }catch(NumberFormatException nfe){
        numbers[i]=Double.NaN;
      }//end try
    }//end for
  }//end constructor

  public int getCurrIndex(){
    return(currIndex);
  }//end getCurrIndex

  public void setCurrIndex(int index){
    currIndex=index;
  }//end setCurrIndex

  public Set getDomain(){
    return(domain);
  }//end getDomain

  public Vector getConstraints(){
    return(constraints);
  }//end getConstraints

  /**
   * returns the value at the given index of the domain
   * @param index an index of the domain
   * @return the value, as text
   */
  public String valueAt(int index){
    return(domain.setVector().elementAt(index).toString());
  }//end valueAt

}//end HillVariable
