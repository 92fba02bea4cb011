package SelbeRex.hill;

/**
 * A node/value pair: a variable and the index of a value of its domain. An empty one (no node)
 * stands for "no move".
 */
public class NodeVal{

  public HillVariable node;

  public int value;

  NodeVal(){
    node=null;
    value=-1;
  }//end constructor

  NodeVal(HillVariable node,int value){
    this.node=node;
    this.value=value;
  }//end constructor

}//end NodeVal
