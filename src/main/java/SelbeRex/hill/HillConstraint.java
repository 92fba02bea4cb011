package SelbeRex.hill;

import SelbeRex.graphToolKit.Point;

/**
 * A binary constraint between two variables: the relation =, !=, &lt;, &gt;, &lt;= or &gt;= between
 * their values, compared as numbers when both are numbers, else as text.
 */
public class HillConstraint{

  /**
   * the relations a constraint may have
   */
  public static final String RELATIONS=" = != < > <= >= ";

  /**
   * where the constraint is drawn
   */
  public Point pos;

  public String relation;

  /**
   * the two variables, left and right of the relation
   */
  private HillVariable[] vars;

  HillConstraint(Point pos,HillVariable left,String relation,HillVariable right){
    this.pos=pos;
    this.relation=relation;
    vars=new HillVariable[]{left,right};
    left.getConstraints().addElement(this);
    right.getConstraints().addElement(this);
  }//end constructor

  /**
   * returns the variable at a place of this constraint
   * @param pos 0 for the left variable, 1 for the right
   */
  public HillVariable getVariable(int pos){
    return(vars[pos]);
  }//end getVariable

  /**
   * returns the place of the inputted variable in this constraint
   * @return 0 for the left variable, 1 for the right, -1 if it is not in this constraint
   */
  public int index(HillVariable node){
    for(int i=0;i<vars.length;i++){
      if(vars[i]==node)
        return(i);
    }//end for
    return(-1);
  }//end index

  /**
   * whether the constraint holds with its variables' current values
   */
  public boolean isConsistent(){
    return(viable(0,vars[0].getCurrIndex()));
  }//end isConsistent

  /**
   * whether the constraint would hold if the variable at place `pos' took the value at `index'
   * of its domain, the other keeping its own. Nothing is changed.
   */
  public boolean viable(int pos,int index){
    int left=vars[0].getCurrIndex();
    int right=vars[1].getCurrIndex();
    if(pos==0)
      left=index;
    else
      right=index;

    double a=vars[0].numbers[left];
    double b=vars[1].numbers[right];
    int c;
    if(!Double.isNaN(a)&&!Double.isNaN(b))
      c=Double.compare(a,b);
    else
      c=vars[0].valueAt(left).compareTo(vars[1].valueAt(right));

    switch(relation){
      case "=":
        return(c==0);
      case "!=":
        return(c!=0);
      case "<":
        return(c<0);
      case ">":
        return(c>0);
      case "<=":
        return(c<=0);
      case ">=":
        return(c>=0);
    }//end switch
    return(false);
  }//end viable

}//end HillConstraint
