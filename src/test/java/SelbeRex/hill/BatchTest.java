package SelbeRex.hill;

import static org.junit.Assert.*;

import java.awt.GridBagLayout;
import java.awt.Label;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/**
 * Batch runs: the statistics of a batch and the engine's batch run.
 */
public class BatchTest{

  static String[][] settings={{"Runs"},{"5"}};

  @Test
  public void statisticsOfRunsOfKnownLength(){
    BatchStep batch=new BatchStep(null,settings);
    int[] steps={5,1,4,2,3};
    for(int i=0;i<steps.length;i++)
      batch.add(steps[i],10*steps[i],true);
    batch.add(9,90,false);
    assertEquals(-1,batch.getAvg(true),0);
    batch.endRun();
    assertEquals(3,batch.getAvg(true),1e-6);
    assertEquals(30,batch.getAvg(false),1e-6);
    assertEquals(Math.sqrt(2),batch.getSD(true),1e-6);
    assertEquals(3,batch.getPercentiles(true,0.5f)[0],1e-6);
    float[] quartiles=batch.getPercentiles(true,0.25f);
    assertEquals(2,quartiles[0],1e-6);
    assertEquals(4,quartiles[1],1e-6);
    assertEquals(1,batch.getPercentiles(true,0)[0],1e-6);
    assertEquals(5,batch.getPercentiles(true,0)[1],1e-6);
    assertNull(batch.getPercentiles(true,2));

    BatchStep even=new BatchStep(null,settings);
    for(int i=1;i<=4;i++)
      even.add(i,i,true);
    even.endRun();
    // the median of 1,2,3,4 lies between 2 and 3
    assertEquals(2.5,even.getPercentiles(true,0.5f)[0],1e-6);
    assertNotEquals(batch.color,even.color);
  }//end statisticsOfRunsOfKnownLength

  /**
   * the text of the labels of a table
   */
  static Vector texts(java.awt.Container table){
    Vector labels=OptionsTest.find(table,Label.class,new Vector());
    Vector texts=new Vector();
    for(int i=0;i<labels.size();i++)
      texts.addElement(((Label)labels.elementAt(i)).getText());
    return(texts);
  }//end texts

  @Test
  public void engineBatchAddsARunEachAndShowsTablesWhenAllFail() throws IOException{
    HillEngine engine=SearchTest.engine(new HillCSP("problems/map.txt"));
    BatchStep batch=engine.batch(5);
    assertEquals(5,batch.getSteps().size());
    assertEquals(5,batch.getSuccesses());
    assertSame(batch,engine.batches.lastElement());
    assertTrue(texts(batch.getStatPanel("Batch")).contains("100%"));

    engine=SearchTest.engine(CSPTest.problem("variable A 0 0 1 2\nvariable B 0 0 1\nconstraint 0 0 A < B\n"));
    engine.setSearch(2);
    batch=engine.batch(3);
    assertEquals(0,batch.getSuccesses());
    assertEquals(1000,batch.getSteps().elementAt(0));
    assertTrue(texts(batch.getStatPanel("Batch")).contains("0%"));
    Label spacer=(Label)OptionsTest.find(batch.getSettingsPanel("Batch"),Label.class,new Vector()).lastElement();
    // a blank row parts the engine's settings (rows 1 and 2) from the algorithm's (from row 4)
    assertEquals(3,((GridBagLayout)spacer.getParent().getLayout()).getConstraints(spacer).gridy);
  }//end engineBatchAddsARunEachAndShowsTablesWhenAllFail

}//end BatchTest
