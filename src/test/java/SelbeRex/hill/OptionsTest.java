package SelbeRex.hill;

import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/**
 * The heuristics' choice by probability, the options panels and the descriptions.
 */
public class OptionsTest{

  /**
   * the components of a kind in a container and its panels, in order
   */
  static Vector find(Container c,Class kind,Vector found){
    Component[] all=c.getComponents();
    for(int i=0;i<all.length;i++){
      if(kind.isInstance(all[i]))
        found.addElement(all[i]);
      if(all[i] instanceof Container)
        find((Container)all[i],kind,found);
    }//end for
    return(found);
  }//end find

  static TextField field(Container c,int i){
    return((TextField)find(c,TextField.class,new Vector()).elementAt(i));
  }//end field

  @Test
  public void heuristicsPickCodesByProbability(){
    Heuristics h=new Heuristics(new int[]{101,102,100},new int[]{201,200},new int[]{301,300});
    h.setInitProbs(new float[]{0,1,0},new float[]{0.5f,0.5f},new float[]{0,0});
    boolean[] seen=new boolean[2];
    for(int i=0;i<200;i++){
      assertEquals(102,h.getFirstHeur());
      assertEquals(301,h.getSecHeur());
      seen[h.getSingleStage()-200]=true;
    }//end for
    assertTrue(seen[0]&&seen[1]);
    // two stages use a node with most conflicts only while its probability is above 0
    assertFalse(h.requiresHeap());
    h.setInitProbs(new float[]{0.1f,1,0},new float[]{0,1},new float[]{1,0});
    assertTrue(h.requiresHeap());
  }//end heuristicsPickCodesByProbability

  @Test
  public void fullPanelUpdateReachesTheHeuristics() throws IOException{
    HillEngine engine=SearchTest.engine(new HillCSP("problems/map.txt"));
    Search search=engine.searches[0];
    FullPanel panel=(FullPanel)search.getOptionsPanel();
    Choice stages=(Choice)find(panel,Choice.class,new Vector()).elementAt(0);
    stages.select(1);
    panel.itemStateChanged(new ItemEvent(stages,ItemEvent.ITEM_STATE_CHANGED,stages.getSelectedItem(),ItemEvent.SELECTED));
    field(panel,1).setText("0.5");
    field(panel,2).setText("abc");
    panel.update();
    assertEquals(1,search.heuristics.getStages());
    assertFalse(search.fineStep());
    assertEquals("0.5",search.getSettings()[1][2]);
    assertEquals(1000,search.getMaxSteps());
    assertEquals("1000",field(panel,2).getText());
    stages.select(0);
    panel.itemStateChanged(new ItemEvent(stages,ItemEvent.ITEM_STATE_CHANGED,stages.getSelectedItem(),ItemEvent.SELECTED));
    field(panel,5).setText("7");
    panel.update();
    assertTrue(search.fineStep());
    assertEquals(7,search.getMaxSteps());

    SimRanSearch ran=(SimRanSearch)engine.searches[1];
    Container very=ran.getOptionsPanel();
    String[] restarts={"5","abc","0"};
    for(int i=0;i<restarts.length;i++){
      field(very,6).setText(restarts[i]);
      ((Updateable)very).update();
      assertEquals(5,ran.restart);
      assertEquals("5",field(very,6).getText());
    }//end for
  }//end fullPanelUpdateReachesTheHeuristics

  @Test
  public void simPanelUpdateReplacesBadValues() throws IOException{
    SimAnnealSearch search=(SimAnnealSearch)SearchTest.engine(new HillCSP("problems/map.txt")).searches[2];
    SimPanel panel=(SimPanel)search.getOptionsPanel();
    String[] entered={"-5","0","-2","x"};
    for(int i=0;i<4;i++)
      field(panel,i).setText(entered[i]);
    panel.update();
    assertEquals(100,search.startTemp,0);
    assertEquals(1,search.boltzman,0);
    assertEquals(2,search.rate,0);
    assertEquals(1,search.hold);
    assertEquals("100.0",field(panel,0).getText());
  }//end simPanelUpdateReplacesBadValues

  @Test
  public void descriptionIsReadFromItsFile() throws IOException{
    HillEngine engine=SearchTest.engine(new HillCSP("problems/map.txt"));
    for(int i=0;i<3;i++)
      assertTrue(engine.searches[i].getDescription().getText().startsWith(engine.searches[i].getName()+"\n"));
    Search search=new SimpleSearch(engine);
    search.descriptionFile="Missing.txt";
    assertEquals("Description Not Available",search.getDescription().getText());
  }//end descriptionIsReadFromItsFile

}//end OptionsTest
