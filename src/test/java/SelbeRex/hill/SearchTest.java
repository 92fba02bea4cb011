package SelbeRex.hill;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

/**
 * The searches' jobs, through the engine of a window as the program joins them.
 */
public class SearchTest{

  static HillEngine engine(HillCSP csp){
    return(new HillWindow(csp).engine);
  }//end engine

  static int[] assignment(HillCSP csp){
    int[] a=new int[csp.variables.size()];
    for(int i=0;i<a.length;i++)
      a[i]=CSPTest.var(csp,i).getCurrIndex();
    return(a);
  }//end assignment

  /**
   * resets until the problem is not solved
   */
  static void unsolved(HillEngine engine){
    do
      engine.reset();
    while(engine.getCSP().numUnsatisfied()==0);
  }//end unsolved

  @Test
  public void eachSearchStepsSolvesAndStopsWhenSolved() throws IOException{
    HillEngine engine=engine(new HillCSP("problems/map.txt"));
    HillCSP csp=engine.getCSP();
    for(int s=0;s<3;s++){
      engine.setSearch(s);
      unsolved(engine);
      int[] before=assignment(csp);
      engine.step();
      assertEquals(1,engine.stepCount());
      int changed=0;
      for(int i=0;i<before.length;i++)
        if(before[i]!=assignment(csp)[i])
          changed++;
      // the first step of greedy descent with all options is a restart
      if(s!=1)
        assertEquals(engine.search.getName(),1,changed);
      for(int i=0;i<10&&!engine.solve();i++);
      assertEquals(0,csp.numUnsatisfied());
      int[] solved=assignment(csp);
      int count=engine.stepCount();
      engine.step();
      engine.fineStep();
      assertEquals(count,engine.stepCount());
      assertArrayEquals(solved,assignment(csp));
    }//end for
  }//end eachSearchStepsSolvesAndStopsWhenSolved

  @Test
  public void fineStepMarksThenAssignsAndTraces() throws IOException{
    HillEngine engine=engine(new HillCSP("problems/map.txt"));
    unsolved(engine);
    engine.fineStep();
    HillVariable marked=engine.getCSP().current;
    assertNotNull(marked);
    assertEquals(0,engine.stepCount());
    engine.fineStep();
    assertEquals(1,engine.stepCount());
    assertEquals("step 1: "+marked.name+" = "+marked.valueAt(marked.getCurrIndex())+"\n",engine.trace.getText());
    unsolved(engine);
    engine.step();
    HillVariable last=engine.getCSP().last.node;
    assertEquals("step 1: "+last.name+" = "+last.valueAt(last.getCurrIndex())+"\n",engine.trace.getText());
  }//end fineStepMarksThenAssignsAndTraces

  @Test
  public void annealingSetsNoRejectedMove() throws IOException{
    // at A = B one constraint is unsatisfied, and every move makes it two
    HillEngine engine=engine(CSPTest.problem("variable A 0 0 1 2\nvariable B 0 0 1 2\nconstraint 0 0 A = B\n"
                                             +"constraint 0 0 A = B\nconstraint 0 0 A != B\n"));
    HillCSP csp=engine.getCSP();
    engine.setSearch(2);
    SimAnnealSearch search=(SimAnnealSearch)engine.search;
    // logarithmic cooling at rate 100 takes the temperature to 0 after the first attempt
    search.function=SimAnnealSearch.LOG;
    search.rate=100;
    search.hold=1;
    engine.reset();
    HillVariable a=CSPTest.var(csp,0);
    csp.setNode(new NodeVal(a,1-CSPTest.var(csp,1).getCurrIndex()));
    engine.step();
    assertEquals(1,csp.numUnsatisfied());
    // every attempt up to the cap is rejected
    engine.step();
    assertEquals(1,csp.numUnsatisfied());
    assertEquals(2,engine.stepCount());
  }//end annealingSetsNoRejectedMove

  @Test
  public void allOptionsRestartsEveryRestartSteps() throws IOException{
    // A != B can't be satisfied, and Z is in no constraint: only a restart changes Z
    String z1000="";
    for(int i=0;i<1000;i++)
      z1000+=" "+i;
    HillEngine engine=engine(CSPTest.problem("variable A 0 0 1\nvariable B 0 0 1\nconstraint 0 0 A != B\n"
                                             +"variable Z 0 0"+z1000+"\n"));
    engine.setSearch(1);
    ((SimRanSearch)engine.search).restart=3;
    HillVariable z=CSPTest.var(engine.getCSP(),2);
    boolean restarted=false;
    for(int i=0;i<9;i++){
      int before=z.getCurrIndex();
      boolean restart=engine.stepCount()%3==0;
      engine.step();
      if(!restart)
        assertEquals(before,z.getCurrIndex());
      restarted|=restart&&before!=z.getCurrIndex();
    }//end for
    assertTrue(restarted);
    assertEquals(9,engine.stepCount());
  }//end allOptionsRestartsEveryRestartSteps

  @Test
  public void selectInConflictViewAssignsAsAStep() throws Exception{
    HillEngine engine=engine(CSPTest.problem("variable X 100 100 1 2\nvariable Y 300 100 1\nconstraint 200 100 X != Y\n"));
    HillCSP csp=engine.getCSP();
    csp.reset(true,0);
    HillVariable x=CSPTest.var(csp,0);
    ConflictFrame frame=new ConflictFrame(engine,x);
    final ConflictCanvas canvas=frame.canvas;
    // paint, then hover over the canvas until the other value is under the mouse, on the event
    // thread so that the window's own painting doesn't interleave; then press
    java.awt.EventQueue.invokeAndWait(new Runnable(){
      public void run(){
        canvas.paint(canvas.getGraphics());
        for(int py=0;py<canvas.getHeight()&&canvas.getCurrIndex()==-1;py++)
          for(int px=0;px<canvas.getWidth()&&canvas.getCurrIndex()==-1;px++)
            canvas.mouseMoved(new java.awt.event.MouseEvent(canvas,0,0,0,px,py,0,false));
      }//end run
    });
    assertEquals(1,canvas.getCurrIndex());
    assertEquals(0,x.getCurrIndex());
    assertFalse(((HillConstraint)csp.constraints.elementAt(0)).isConsistent());
    canvas.mousePressed(null);
    assertEquals(1,x.getCurrIndex());
    assertTrue(((HillConstraint)csp.constraints.elementAt(0)).isConsistent());
    assertEquals(1,engine.stepCount());
    frame.dispose();
  }//end selectInConflictViewAssignsAsAStep

}//end SearchTest
