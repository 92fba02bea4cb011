package SelbeRex.hill;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Plots the current run's unsatisfied constraints against steps or, once there are batches,
 * each batch's run-time distribution (the fraction of its runs solved within x steps) in the
 * batch's colour.
 */
public class Plot extends Canvas{

  private HillEngine engine;

  Plot(HillEngine engine){
    this.engine=engine;
    setBackground(Color.white);
    setPreferredSize(new Dimension(520,360));
  }//end constructor

  public void paint(Graphics g){
    int x0=50;
    int y0=getSize().height-30;
    int w=getSize().width-80;
    int h=getSize().height-60;
    Vector batches=engine.batches;
    int maxX=1;
    float maxY=1;
    g.setColor(Color.black);
    if(batches.size()==0){
      HillCSP csp=engine.getCSP();
      IntVector xs=csp.plotSteps;
      IntVector ys=csp.plotReds;
      if(xs.size()>0)
        maxX=Math.max(1,xs.elementAt(xs.size()-1));
      maxY=Math.max(1,csp.numConstraints());
      g.drawString("unsatisfied constraints",x0+5,y0-h);
      for(int i=1;i<xs.size();i++)
        g.drawLine(x0+xs.elementAt(i-1)*w/maxX,y0-(int)(ys.elementAt(i-1)*h/maxY),
                   x0+xs.elementAt(i)*w/maxX,y0-(int)(ys.elementAt(i)*h/maxY));
    }else{
      for(int b=0;b<batches.size();b++){
        IntVector steps=((BatchStep)batches.elementAt(b)).getSteps();
        maxX=Math.max(maxX,steps.elementAt(steps.size()-1));
      }//end for
      g.drawString("fraction of runs solved",x0+5,y0-h);
      for(int b=0;b<batches.size();b++){
        BatchStep batch=(BatchStep)batches.elementAt(b);
        IntVector steps=batch.getSteps();
        g.setColor(batch.color);
        // the runs are sorted, so the first getSuccesses() of them are the solved ones
        int x=x0;
        int y=y0;
        for(int i=0;i<batch.getSuccesses();i++){
          int nx=x0+steps.elementAt(i)*w/maxX;
          int ny=y0-(i+1)*h/steps.size();
          g.drawLine(x,y,nx,y);
          g.drawLine(nx,y,nx,ny);
          x=nx;
          y=ny;
        }//end for
        g.drawLine(x,y,x0+w,y);
      }//end for
    }//end if
    g.setColor(Color.black);
    g.drawLine(x0,y0,x0+w,y0);
    g.drawLine(x0,y0,x0,y0-h);
    g.drawString("0",x0-15,y0+15);
    g.drawString(batches.size()==0?(int)maxY+"":"1",x0-30,y0-h+5);
    g.drawString(maxX+" steps",x0+w-40,y0+15);
  }//end paint

}//end Plot
