package SelbeRex.hill;

/**
 * the most basic search strategies that we know (besides random choice)
 * give the user the options to either do greedy descent with a random
 * chioce (if there is unable to make a benteficial step) or first-choice greedy
 * descent
 *
 */

public class SimpleSearch extends Search{

  SimpleSearch(HillEngine engine){
    this.engine=engine;
    initHeuristics();
    name="Greedy Descent with Random Walk";
    descriptionFile="SimpleSearch.txt";
    panel=new FullPanel(this);
  }//end constructor

  /**
   * will initialize the simpleSearch heuristics
   */
  private void initHeuristics(){
    this.heuristics=new Heuristics(varHeurs,varValHeurs,secHeurs);
    heuristics.setInitProbs(new float[]{0.9f,0.1f,0.0f},new float[]{0.9f,0.1f},new float[]{0.9f,0.1f});
  }//end initHeuristics

  /**
   * returns whether or not this search is at liberty to do a `fine` stepping
   * in the search.  It is not when 1 stage is used.
   * @return whether or not `fine` steps are available
   */
  public boolean fineStep(){
    if(heuristics.getStages()==2){
      return(true);
    }else{
      return(false);
    }//end if
  }//end fine step

  /**
   * will perform one step of the greedy descent.
   * it will choose a chioce beneficial node and value if it is able to
   * if not, it will choose a random chioce.
   */
  public void step(){

    // A node left by a fine step is finished first, so a full step never chooses a second node.
    if(node!=null){
      finestep();
      return;
    }

    /*use the selected heuristics to get the next node/value to set
    if 1 step is in use
      the node/value pair is chosen in one go
    if 2 step is in use
      a node is chosen first, then a value for it
    */
    int stages=heuristics.getStages();
    if(stages==1){
      int heur=heuristics.getSingleStage();
      NodeVal nodeAndVal=getNextNdVal(heur);
      engine.getCSP().setNode(nodeAndVal);
      highLight(nodeAndVal.node);
    }else{
      int heur=heuristics.getFirstHeur();
      int heurB=heuristics.getSecHeur();
      node=getNextNode(heur);
      // No node means the CSP is solved; the step returns without counting or plotting.
      if(node==null) return;
      NodeVal nodeAndVal=new NodeVal(node,getNextVal(heurB,node));
      engine.getCSP().setNode(nodeAndVal);
      highLight(node);
    }//end if

    engine.incrementCount();
    engine.getCSP().addPlotPoint(engine.stepCount());
    engine.addTraceEntry();
    // Cleared so the next call starts a new selection instead of finishing this one.
    node=null;
  }//end step

  /**
   * will perform one fine step in the search
   */
  public void finestep(){
    //only run the next stage to the 2 step search, if the 2 step
    //search is being used
    if(node!=null){
      int heurB=heuristics.getSecHeur();
      NodeVal nodeAndVal=new NodeVal(node,getNextVal(heurB,node));
      engine.getCSP().setNode(nodeAndVal);
      highLight(node);

      engine.incrementCount();
      engine.getCSP().addPlotPoint(engine.stepCount());
      // A completing fine step adds a trace entry, as a full step does.
      engine.addTraceEntry();
      node=null;

    }else{
      int stages=heuristics.getStages();
      //if 1 step search is being used, there is no further step and node will stay
      //null
      if(stages==1){
        return;
      }//end if

      //what heuristics to use for the first level
      int heur=heuristics.getFirstHeur();
      //get the next selected node
      node=getNextNode(heur);
      //if the CSP is solved, there will be no next node
      if(node==null) return;
      //highLight node, so the user can see what was selected
      highLight(node);
    }//end if
  }//end finestep

}//end SimpleSearch
