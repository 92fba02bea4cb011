package SelbeRex.hill;

/**
 * greedy descent with all options, restarting with a new assignment
 * every `restart' steps
 *
 */

public class SimRanSearch extends Search{

  public int restart;

  SimRanSearch(HillEngine engine){
    this.engine=engine;
    initHeuristics();
    name="Greedy Descent with All Options";
    descriptionFile="SimRanSearch.txt";
    restart=50;
    panel=new VeryFullPanel(this);
  }//end constructor

  /**
   * will initialize the search heuristics
   */
  private void initHeuristics(){
    this.heuristics=new Heuristics(varHeurs,varValHeurs,secHeurs);
    // The three probability arrays have the same lengths as varHeurs, varValHeurs and secHeurs,
    // which stay at their defaults here.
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
   * every `restart' steps the csp is reset instead of making a move
   */
  public void step(){

    // If a fine step already chose a node, a full step only finishes that move.
    if(node!=null){
      finestep();
      return;
    }

    // When the step count is a multiple of restart (0, 50, 100 by default), the CSP is
    // re-randomized instead of moved, and this still counts as a step. restart must not be 0, or
    // the int remainder throws.
    if(engine.stepCount()%restart==0){
      engine.getCSP().reset(false,1);
    }else{
      //use the selected heuristics to get the next node to set a value for
      int stages=heuristics.getStages();
      if(stages==1){
        int heur=heuristics.getSingleStage();
        NodeVal nodeAndVal=getNextNdVal(heur);
        engine.getCSP().setNode(nodeAndVal);
      }else{
        int heur=heuristics.getFirstHeur();
        int heurB=heuristics.getSecHeur();
        node=getNextNode(heur);
        // No node means the CSP is solved; nothing is counted or plotted.
        if(node==null) return;
        NodeVal nodeAndVal=new NodeVal(node,getNextVal(heurB,node));
        engine.getCSP().setNode(nodeAndVal);
      }//end if
    }//end if

    highLight(node);
    engine.incrementCount();
    engine.getCSP().addPlotPoint(engine.stepCount());
    // Cleared so the next step or fine step starts a fresh selection.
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
      node=null;

    }else{
      // A two-stage move takes two fine steps: the first picks and highlights a node, the second
      // assigns its value and counts the step.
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

  /**
   * will return the current settings of this search
   * @return the current settings of this search
   */
  public String[][] getSettings(){
    String[][] settings=heuristics.getSettings();
    // One extra column: the restart setting goes first and the heuristic settings shift right by
    // one.
    String[][] newSettings=new String[2][settings[0].length+1];
    for(int i=1;i<newSettings[0].length;i++){
      newSettings[0][i]=settings[0][i-1];
      newSettings[1][i]=settings[1][i-1];
    }//end for
    newSettings[0][0]="restart after";
    newSettings[1][0]=restart+"";
    return(newSettings);
  }//end getSettings()
}//end SimRanSearch
