package SelbeRex.hill;

import SelbeRex.graphToolKit.Point;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The constraint satisfaction problem being searched: its variables and constraints, the
 * current (highlighted) node, the last node/value pair set and the points of the plot.
 */
public class HillCSP{

  public Vector variables=new Vector();

  public Vector constraints=new Vector();

  /**
   * the node that is the focus of the latest step, drawn highlighted
   */
  public HillVariable current;

  /**
   * the most recently set node/value pair
   */
  public NodeVal last=new NodeVal();

  /**
   * the steps of the plot, and the number of unsatisfied constraints at each
   */
  public IntVector plotSteps=new IntVector();
  public IntVector plotReds=new IntVector();

  /**
   * the variables ordered by unsatisfied constraints, most first; kept after every assignment
   * while the heap is on
   */
  private Vector heap=new Vector();
  private boolean heapOn=false;

  /**
   * reads a problem file. Each line is `variable NAME X Y VALUE...' (the word boolean instead
   * of values gives {true,false}) or `constraint X Y NAME RELATION NAME'; # starts a comment.
   * @param filename the problem file
   * @throws IOException if the file can't be read or a line is not of the format
   */
  public HillCSP(String filename) throws IOException{
    BufferedReader in;
    try{
      in=new BufferedReader(new FileReader(filename));
    }catch(IOException e){
      throw new IOException("Can't read problem file "+filename);
    }//end try
    String line;
    int number=0;
    while((line=in.readLine())!=null){
      number++;
      if(line.indexOf('#')>=0)
        line=line.substring(0,line.indexOf('#'));
      StringTokenizer st=new StringTokenizer(line);
      if(!st.hasMoreTokens())
        continue;
      String[] w=new String[st.countTokens()];
      for(int i=0;i<w.length;i++)
        w[i]=st.nextToken();
      try{
        // X and Y follow the name of a variable, and start a constraint
        int at=w[0].equals("variable")?2:1;
        Point pos=new Point(Float.parseFloat(w[at]),Float.parseFloat(w[at+1]));
        if(w[0].equals("variable")&&w.length>4&&find(w[1])==null){
          Set domain=new Set();
          if(w.length==5&&w[4].equals("boolean"))
            domain.toBoolean();
          else
            for(int i=4;i<w.length;i++)
              domain.addElement(w[i]);
          variables.addElement(new HillVariable(w[1],pos,domain));
        }else
          if(w[0].equals("constraint")&&w.length==6&&find(w[3])!=null&&find(w[5])!=null
             &&HillConstraint.RELATIONS.indexOf(" "+w[4]+" ")>=0){
            constraints.addElement(new HillConstraint(pos,find(w[3]),w[4],find(w[5])));
          }else
            throw new NumberFormatException();
      }catch(RuntimeException e){
        in.close();
        throw new IOException(filename+" line "+number+" is not of the format: "+line.trim());
      }//end try
    }//end while
    in.close();
    heap.addAll(variables);
  }//end constructor

  /**
   * returns the variable of that name, or null
   */
  private HillVariable find(String name){
    for(int i=0;i<variables.size();i++){
      HillVariable v=(HillVariable)variables.elementAt(i);
      if(v.name.equals(name))
        return(v);
    }//end for
    return(null);
  }//end find

  /**
   * returns the number of unsatisfied constraints
   */
  public int numUnsatisfied(){
    return(red(constraints));
  }//end numUnsatisfied

  public int numConstraints(){
    return(constraints.size());
  }//end numConstraints

  /**
   * returns the number of unsatisfied constraints of a variable
   */
  public int conflicts(HillVariable node){
    return(red(node.getConstraints()));
  }//end conflicts

  /**
   * returns how many of the constraints are unsatisfied
   */
  private static int red(Vector edges){
    int n=0;
    for(int i=0;i<edges.size();i++){
      if(!((HillConstraint)edges.elementAt(i)).isConsistent())
        n++;
    }//end for
    return(n);
  }//end red

  /**
   * unsatisfied constraints now less unsatisfied constraints after the change; nothing is changed
   * @param ndvl the change
   * @return the benefit of the change, positive is better; 0 for an empty pair
   */
  public int getBenefit(NodeVal ndvl){
    if(ndvl.node==null)
      return(0);
    int benefit=0;
    Vector edges=ndvl.node.getConstraints();
    for(int i=0;i<edges.size();i++){
      HillConstraint edge=(HillConstraint)edges.elementAt(i);
      if(!edge.isConsistent())
        benefit++;
      if(!edge.viable(edge.index(ndvl.node),ndvl.value))
        benefit--;
    }//end for
    return(benefit);
  }//end getBenefit

  /**
   * gives every variable a new value
   * @param clearPlot whether the plot points are emptied too
   * @param mode 1 for a random value, 0 for the first value
   */
  public void reset(boolean clearPlot,int mode){
    for(int i=0;i<variables.size();i++){
      HillVariable v=(HillVariable)variables.elementAt(i);
      if(mode==1)
        v.setCurrIndex(random(v.getDomain().setVector().size()));
      else
        v.setCurrIndex(0);
    }//end for
    if(clearPlot){
      plotSteps=new IntVector();
      plotReds=new IntVector();
    }//end if
    last=new NodeVal();
    if(heapOn)
      order();
  }//end reset

  /**
   * assigns the node of the pair its value; an empty pair changes nothing
   */
  public void setNode(NodeVal ndvl){
    if(ndvl.node==null)
      return;
    ndvl.node.setCurrIndex(ndvl.value);
    last=ndvl;
    if(heapOn)
      order();
  }//end setNode

  public void setCurrent(HillVariable node){
    current=node;
  }//end setCurrent

  /**
   * records a point of the plot: the step and the number of unsatisfied constraints
   */
  public void addPlotPoint(int step){
    plotSteps.add(step);
    plotReds.add(numUnsatisfied());
  }//end addPlotPoint

  /**
   * turns the heap on or off
   */
  public void turnStruct(boolean on){
    heapOn=on;
    if(on)
      order();
  }//end turnStruct

  /**
   * orders the heap by unsatisfied constraints, most first
   */
  private void order(){
    for(int i=1;i<heap.size();i++){
      Object v=heap.elementAt(i);
      int c=conflicts((HillVariable)v);
      int j=i;
      for(;j>0&&conflicts((HillVariable)heap.elementAt(j-1))<c;j--)
        heap.setElementAt(heap.elementAt(j-1),j);
      heap.setElementAt(v,j);
    }//end for
  }//end order

  /**
   * returns a random int from 0 to n-1
   */
  private static int random(int n){
    return((int)(Math.random()*n));
  }//end random

  /**
   * returns a random index of the node's domain other than its current one, where there is one
   */
  public int getRandVal(HillVariable node){
    int size=node.getDomain().setVector().size();
    if(size<2)
      return(node.getCurrIndex());
    int index=random(size-1);
    if(index>=node.getCurrIndex())
      index++;
    return(index);
  }//end getRandVal

  /**
   * returns the value of the node, other than its current one where there is one, with the
   * greatest benefit; ties are broken at random
   * @param maintain whether constraint propagation follows (never in these searches)
   */
  public int getBestVal(HillVariable node,boolean maintain){
    NodeVal best=best(node);
    if(best.node==null)
      return(node.getCurrIndex());
    return(best.value);
  }//end getBestVal

  /**
   * returns the pair of greatest benefit that changes a variable's value, among the inputted
   * variable's or, for null, among all; ties are broken at random
   */
  private NodeVal best(HillVariable only){
    NodeVal best=new NodeVal();
    int bestBenefit=0;
    int ties=0;
    for(int i=0;i<variables.size();i++){
      HillVariable v=(HillVariable)variables.elementAt(i);
      if(only!=null&&v!=only)
        continue;
      for(int j=0;j<v.getDomain().setVector().size();j++){
        if(j==v.getCurrIndex())
          continue;
        NodeVal nv=new NodeVal(v,j);
        int benefit=getBenefit(nv);
        if(best.node==null||benefit>bestBenefit){
          best=nv;
          bestBenefit=benefit;
          ties=1;
        }else
          if(benefit==bestBenefit&&random(++ties)==0){
            best=nv;
          }//end if
      }//end for
    }//end for
    return(best);
  }//end best

  /**
   * returns a random variable, or null if the CSP is solved
   */
  public HillVariable getRandNode(){
    if(numUnsatisfied()==0)
      return(null);
    return((HillVariable)variables.elementAt(random(variables.size())));
  }//end getRandNode

  /**
   * returns a variable with the most unsatisfied constraints (ties at random), read from the top
   * of the heap, or null if the CSP is solved
   */
  public HillVariable getBestNode(){
    if(numUnsatisfied()==0)
      return(null);
    if(!heapOn)
      order();
    int most=conflicts((HillVariable)heap.elementAt(0));
    int ties=1;
    while(ties<heap.size()&&conflicts((HillVariable)heap.elementAt(ties))==most)
      ties++;
    return((HillVariable)heap.elementAt(random(ties)));
  }//end getBestNode

  /**
   * returns a random variable of a random unsatisfied constraint, or null if the CSP is solved
   */
  public HillVariable getRandRedNode(){
    Vector red=new Vector();
    for(int i=0;i<constraints.size();i++){
      if(!((HillConstraint)constraints.elementAt(i)).isConsistent())
        red.addElement(constraints.elementAt(i));
    }//end for
    if(red.size()==0)
      return(null);
    return(((HillConstraint)red.elementAt(random(red.size()))).getVariable(random(2)));
  }//end getRandRedNode

  /**
   * returns a random variable with a choice of values and a random other value of it, or an
   * empty pair if no variable has a choice
   */
  public NodeVal getRandNdVal(){
    Vector choice=new Vector();
    for(int i=0;i<variables.size();i++){
      HillVariable v=(HillVariable)variables.elementAt(i);
      if(v.getDomain().setVector().size()>1)
        choice.addElement(v);
    }//end for
    if(choice.size()==0)
      return(new NodeVal());
    HillVariable node=(HillVariable)choice.elementAt(random(choice.size()));
    return(new NodeVal(node,getRandVal(node)));
  }//end getRandNdVal

  /**
   * returns the node/value pair of greatest benefit, ties at random, or an empty pair if no
   * variable has a choice
   */
  public NodeVal getBestNdVal(){
    return(best(null));
  }//end getBestNdVal

  /**
   * returns a random variable of an unsatisfied constraint and a random other value of it, or an
   * empty pair if the CSP is solved
   */
  public NodeVal getRandRedNdVal(){
    HillVariable node=getRandRedNode();
    if(node==null)
      return(new NodeVal());
    return(new NodeVal(node,getRandVal(node)));
  }//end getRandRedNdVal

}//end HillCSP
