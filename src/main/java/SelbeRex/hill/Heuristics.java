package SelbeRex.hill;

import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemListener;

/**
 * The heuristics of a search: the codes it may use to choose a node (100 random, 101 most
 * conflicts, 102 random red), a node/value pair (200 random, 201 best, 202 random red) and a value
 * (300 random, 301 best), each with a probability; the number of stages (2: a node, then its
 * value; 1: a node/value pair at once) and the maximum steps of a run.
 */
public class Heuristics{

  /**
   * the codes and their probabilities: [0] for a node, [1] for a node/value pair, [2] for a value
   */
  private int[][] codes;
  private float[][] probs;

  private int stages=2;

  private int maxSteps=1000;

  /**
   * the fields of the options panels last built, read back by update
   */
  private Choice stageChoice;
  private TextField[][] fields=new TextField[3][];
  private TextField maxField;

  Heuristics(int[] varHeurs,int[] varValHeurs,int[] secHeurs){
    codes=new int[][]{varHeurs,varValHeurs,secHeurs};
    probs=new float[3][];
    // equal probabilities until setInitProbs
    for(int k=0;k<3;k++){
      probs[k]=new float[codes[k].length];
      java.util.Arrays.fill(probs[k],1.0f/codes[k].length);
    }//end for
  }//end constructor

  /**
   * sets the probabilities of the codes, in the order of the constructor's arrays
   */
  public void setInitProbs(float[] varProbs,float[] varValProbs,float[] secProbs){
    probs=new float[][]{varProbs,varValProbs,secProbs};
  }//end setInitProbs

  public int getStages(){
    return(stages);
  }//end getStages

  public int getMaxSteps(){
    return(maxSteps);
  }//end getMaxSteps

  public int getFirstHeur(){
    return(pick(0));
  }//end getFirstHeur

  public int getSingleStage(){
    return(pick(1));
  }//end getSingleStage

  public int getSecHeur(){
    return(pick(2));
  }//end getSecHeur

  /**
   * picks a code of one kind at random by the codes' probabilities
   * @param k 0 node, 1 node/value pair, 2 value
   */
  private int pick(int k){
    float total=0;
    for(int i=0;i<probs[k].length;i++)
      total+=probs[k][i];
    float r=(float)Math.random()*total;
    int code=codes[k][0];
    for(int i=0;i<codes[k].length;i++){
      if(probs[k][i]>0){
        code=codes[k][i];
        r-=probs[k][i];
        if(r<0)
          return(code);
      }//end if
    }//end for
    return(code);
  }//end pick

  /**
   * the kinds of code used with one or two stages
   */
  private int[] kinds(boolean twoStages){
    if(twoStages)
      return(new int[]{0,2});
    return(new int[]{1});
  }//end kinds

  /**
   * whether a code that reads the best node (101, 201) is in use with a probability above 0
   */
  public boolean requiresHeap(){
    int[] kinds=kinds(stages==2);
    for(int r=0;r<kinds.length;r++){
      int k=kinds[r];
      for(int i=0;i<codes[k].length;i++){
        if((codes[k][i]==101||codes[k][i]==201)&&probs[k][i]>0)
          return(true);
      }//end for
    }//end for
    return(false);
  }//end requiresHeap

  /**
   * the display name of a code
   */
  private static String name(int code){
    switch(code){
      case 100:
        return("Random Node");
      case 101:
        return("Node with Most Conflicts");
      case 102:
        return("Random Red Node");
      case 200:
        return("Random Node/Value");
      case 201:
        return("Best Node/Value");
      case 202:
        return("Random Red Node/Value");
      case 300:
        return("Random Value");
      case 301:
        return("Best Value");
    }//end switch
    return(code+"");
  }//end name

  /**
   * returns the settings: the stages and the probability of each code in use
   * @return names in [0], values in [1]
   */
  public String[][] getSettings(){
    int[] kinds=kinds(stages==2);
    int n=1;
    for(int r=0;r<kinds.length;r++)
      n+=codes[kinds[r]].length;
    String[][] settings=new String[2][n];
    settings[0][0]="Stages";
    settings[1][0]=stages+"";
    n=1;
    for(int r=0;r<kinds.length;r++){
      int k=kinds[r];
      for(int i=0;i<codes[k].length;i++,n++){
        settings[0][n]=name(codes[k][i]);
        settings[1][n]=probs[k][i]+"";
      }//end for
    }//end for
    return(settings);
  }//end getSettings

  /**
   * returns a panel offering one or two stages, which tells `l' when the choice changes
   */
  public Panel getNeighbourPanel(ItemListener l){
    Panel panel=new Panel();
    stageChoice=new Choice();
    stageChoice.add("Two stages: node, then value");
    stageChoice.add("One stage: node and value");
    stageChoice.select(stages==2?0:1);
    stageChoice.addItemListener(l);
    panel.add(new Label("Neighbourhood"));
    panel.add(stageChoice);
    return(panel);
  }//end getNeighbourPanel

  /**
   * returns a panel with a field for the probability of each code of one or two stages, and one
   * for the maximum steps of a run
   * @param varFirst true for two stages (a node first, then a value), false for one
   */
  public Panel getSettingsPanel(boolean varFirst){
    Panel panel=new Panel(new GridLayout(0,2));
    fields=new TextField[3][];
    int[] kinds=kinds(varFirst);
    for(int r=0;r<kinds.length;r++){
      int k=kinds[r];
      fields[k]=new TextField[codes[k].length];
      for(int i=0;i<codes[k].length;i++){
        panel.add(new Label(name(codes[k][i])));
        fields[k][i]=new TextField(probs[k][i]+"",4);
        panel.add(fields[k][i]);
      }//end for
    }//end for
    maxField=new TextField(maxSteps+"",6);
    panel.add(new Label("Maximum Steps"));
    panel.add(maxField);
    return(panel);
  }//end getSettingsPanel

  /**
   * copies the panels' choice and fields into the heuristics. Bad text, a negative probability
   * or maximum steps below 1 keep the value in use; the value used is written back.
   */
  public void update(){
    if(stageChoice!=null)
      stages=(stageChoice.getSelectedIndex()==0)?2:1;
    for(int k=0;k<3;k++){
      for(int i=0;fields[k]!=null&&i<fields[k].length;i++)
        probs[k][i]=read(fields[k][i],probs[k][i]);
    }//end for
    if(maxField!=null)
      maxSteps=readInt(maxField,maxSteps);
  }//end update

  /**
   * reads a probability from a field; bad text or a negative number keeps `old'. The value used
   * is written back.
   */
  private static float read(TextField field,float old){
    float n;
    try{
      n=Float.valueOf(field.getText()).floatValue();
    }catch(NumberFormatException nfe){
      n=old;
    }//end try
    if(n<0)
      n=old;
    field.setText(n+"");
    return(n);
  }//end read

  /**
   * reads a whole number from a field; bad text or a number below 1 keeps `old'. The value used
   * is written back.
   */
  static int readInt(TextField field,int old){
    int n;
    try{
      n=Integer.valueOf(field.getText().trim()).intValue();
    }catch(NumberFormatException nfe){
      n=old;
    }//end try
    if(n<1)
      n=old;
    field.setText(n+"");
    return(n);
  }//end readInt

}//end Heuristics
