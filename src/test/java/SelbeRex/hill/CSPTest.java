package SelbeRex.hill;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/**
 * The problem reader, the constraint relations and the CSP's getters and benefit.
 */
public class CSPTest{

  /**
   * writes a problem file and reads it
   */
  static HillCSP problem(String text) throws IOException{
    File file=File.createTempFile("problem",".txt");
    file.deleteOnExit();
    FileWriter out=new FileWriter(file);
    out.write(text);
    out.close();
    return(new HillCSP(file.getPath()));
  }//end problem

  static HillVariable var(HillCSP csp,int i){
    return((HillVariable)csp.variables.elementAt(i));
  }//end var

  @Test
  public void readerReportsMissingFileAndBadLine() throws IOException{
    try{
      new HillCSP("no/such/file.txt");
      fail();
    }catch(IOException e){
      assertTrue(e.getMessage().contains("no/such/file.txt"));
    }//end try
    String[] bad={"variable A 0 0","variable A x 0 1","constraint 0 0 A = Z","constraint 0 0 A ~ A",
                  "variable A 0 0 2","colour A"};
    for(int i=0;i<bad.length;i++){
      try{
        problem("# a comment\nvariable A 0 0 1 2\n"+bad[i]+"\n");
        fail(bad[i]);
      }catch(IOException e){
        assertTrue(e.getMessage(),e.getMessage().contains("line 3"));
      }//end try
    }//end for
    HillCSP csp=problem("variable A 5 6 boolean # switch\nvariable B 0 0 x\nconstraint 1 2 A = B\n");
    assertArrayEquals(new String[]{"true","false"},var(csp,0).getDomain().getElements());
    assertEquals(6,var(csp,0).pos.y,0);
    assertEquals(1,csp.numConstraints());
  }//end readerReportsMissingFileAndBadLine

  @Test
  public void relationsCompareNumbersAsNumbersAndTextAsText() throws IOException{
    // 9 < 10 as numbers, though "9" > "10" as text; "apple" < "pear" as text
    HillCSP csp=problem("variable N 0 0 9\nvariable M 0 0 10\nvariable S 0 0 apple\nvariable T 0 0 pear\n"
                        +"constraint 0 0 N < M\nconstraint 0 0 S < T\nconstraint 0 0 N = M\nconstraint 0 0 N != M\n"
                        +"constraint 0 0 N > M\nconstraint 0 0 N <= M\nconstraint 0 0 M >= N\nconstraint 0 0 S >= T\n");
    boolean[] holds={true,true,false,true,false,true,true,false};
    for(int i=0;i<holds.length;i++)
      assertEquals("constraint "+i,holds[i],((HillConstraint)csp.constraints.elementAt(i)).isConsistent());
  }//end relationsCompareNumbersAsNumbersAndTextAsText

  @Test
  public void viableAndBenefitChangeNothing() throws IOException{
    HillCSP csp=problem("variable X 0 0 1 2 3\nvariable Y 0 0 1\nvariable Z 0 0 1\n"
                        +"constraint 0 0 X != Y\nconstraint 0 0 Z < X\n");
    csp.reset(true,0);
    HillVariable x=var(csp,0);
    HillConstraint c=(HillConstraint)csp.constraints.elementAt(1);
    assertEquals(1,c.index(x));
    assertFalse(c.viable(1,0));
    assertTrue(c.viable(1,2));
    assertEquals(2,csp.getBenefit(new NodeVal(x,1)));
    assertEquals(0,csp.getBenefit(new NodeVal()));
    assertEquals(0,x.getCurrIndex());
    assertEquals(2,csp.numUnsatisfied());
    csp.setNode(new NodeVal());
    assertEquals(0,x.getCurrIndex());
  }//end viableAndBenefitChangeNothing

  @Test
  public void gettersMoveTowardsASolutionAndStopWhenSolved() throws IOException{
    // X = 1 breaks both constraints, Y = 1 and W = 1 one each: X has the most conflicts and 2 and
    // 3 are its best values; W has no other value
    HillCSP csp=problem("variable X 0 0 1 2 3\nvariable Y 0 0 1 2 3\nvariable W 0 0 1\n"
                        +"constraint 0 0 X != Y\nconstraint 0 0 X != W\n");
    HillVariable x=var(csp,0);
    for(int heap=0;heap<2;heap++){
      csp.turnStruct(heap==1);
      for(int i=0;i<20;i++){
        csp.reset(true,0);
        assertSame(x,csp.getBestNode());
        assertTrue(csp.getBestVal(x,false)>0);
        assertTrue(csp.getRandVal(x)>0);
        assertNotSame(var(csp,2),csp.getRandNdVal().node);
        NodeVal best=csp.getBestNdVal();
        assertSame(x,best.node);
        assertEquals(2,csp.getBenefit(best));
        assertEquals(0,csp.getBestVal(var(csp,2),false));
      }//end for
    }//end for
    csp.setNode(new NodeVal(x,2));
    assertNull(csp.getRandNode());
    assertNull(csp.getBestNode());
    assertNull(csp.getRandRedNode());
    assertNull(csp.getRandRedNdVal().node);
    csp.addPlotPoint(1);
    assertEquals(0,csp.plotReds.elementAt(0));
    csp.reset(false,1);
    assertEquals(1,csp.plotSteps.size());
  }//end gettersMoveTowardsASolutionAndStopWhenSolved

}//end CSPTest
