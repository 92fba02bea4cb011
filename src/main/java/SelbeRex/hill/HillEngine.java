package SelbeRex.hill;

import java.awt.TextArea;
import java.util.Vector;

/**
 * Runs the searches on the CSP: holds the CSP, the three searches and the current one, the step
 * count, the trace and the canvas, and does the steps, solves, resets and batch runs.
 */
public class HillEngine{

  private HillCSP csp;

  /**
   * the searches, in the order the window offers them, and the one in use
   */
  public Search[] searches;
  public Search search;

  private int count=0;

  /**
   * whether steps highlight their node (off during batch runs)
   */
  private boolean highlight=true;

  /**
   * the trace of assignments, shown by the window
   */
  public TextArea trace=new TextArea(20,30);

  public HillCanvas canvas;

  /**
   * the batches run so far, for the plot
   */
  public Vector batches=new Vector();

  HillEngine(HillCSP csp,HillWindow window){
    this.csp=csp;
    trace.setEditable(false);
    canvas=new HillCanvas(this,window);
    searches=new Search[]{new SimpleSearch(this),new SimRanSearch(this),new SimAnnealSearch(this)};
    setSearch(0);
    reset();
  }//end constructor

  public HillCSP getCSP(){
    return(csp);
  }//end getCSP

  public int stepCount(){
    return(count);
  }//end stepCount

  public void incrementCount(){
    count++;
  }//end incrementCount

  public boolean highLight(){
    return(highlight);
  }//end highLight

  public void turnStruct(boolean on){
    csp.turnStruct(on);
  }//end turnStruct

  /**
   * appends the last assignment to the trace, but not in batch runs, whose every run clears it
   */
  public void addTraceEntry(){
    NodeVal last=csp.last;
    if(highlight&&last.node!=null)
      trace.append("step "+count+": "+last.node.name+" = "+last.node.valueAt(last.value)+"\n");
  }//end addTraceEntry

  /**
   * chooses the search in use
   * @param index its place in searches
   */
  public void setSearch(int index){
    search=searches[index];
    search.turnOnStruct();
  }//end setSearch

  /**
   * one step of the search, none once the CSP is solved
   */
  public void step(){
    if(csp.numUnsatisfied()>0)
      search.step();
  }//end step

  /**
   * one fine step of the search, where it allows them and the CSP is not solved
   */
  public void fineStep(){
    if(csp.numUnsatisfied()>0&&search.fineStep())
      search.finestep();
  }//end fineStep

  /**
   * steps until the CSP is solved or the search's maximum steps are taken
   * @return whether the CSP is solved
   */
  public boolean solve(){
    int end=count+search.getMaxSteps();
    while(csp.numUnsatisfied()>0&&count<end)
      search.step();
    return(csp.numUnsatisfied()==0);
  }//end solve

  /**
   * a new random assignment; the count, the plot (from step 0), the trace and the search start again
   */
  public void reset(){
    csp.reset(true,1);
    count=0;
    csp.addPlotPoint(0);
    trace.setText("");
    search.reset();
  }//end reset

  /**
   * runs the search `runs' times, each from a new random assignment, without highlighting
   * @return the batch of runs, also kept in batches
   */
  public BatchStep batch(int runs){
    String[][] settings={{"Runs","Maximum Steps"},{runs+"",search.getMaxSteps()+""}};
    BatchStep batch=new BatchStep(search.getSettings(),settings);
    highlight=false;
    for(int i=0;i<runs;i++){
      reset();
      long start=System.currentTimeMillis();
      boolean solved=solve();
      batch.add(count,(int)(System.currentTimeMillis()-start),solved);
    }//end for
    highlight=true;
    batch.endRun();
    batches.addElement(batch);
    return(batch);
  }//end batch

}//end HillEngine
