/*
 * Converts the shapes and labels of a Venn-style diagram shown in a JavaFX BorderPane into an SVG
 * file. saveSvg takes the Group that is the pane's first child and finds its parts by node id. An
 * "anchorPoint" Rectangle sets the viewBox origin and a "bg" Rectangle gives the background fill.
 * A "cBox" Group holds the Ellipses "circleA" to "circleE", and Text nodes are looked up by
 * numeric ids and "headerA" to "headerE". Each part is turned into markup by ellipseToSvg or
 * textToSvg, which use colorToHEX and colorToOpacity for their colours. The parts are written as
 * background, then ellipses, then numbered labels, then headers, so later elements are drawn over
 * earlier ones.
 */
package norraLix;

import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.Group;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Ellipse;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

// FX2SVG class is used for JavaFX to SVG conversion

public class FX2SVG {
      

		/////////
		// function is responsible for converting ELLIPSE to SVG element
	      public static String ellipseToSvg(Ellipse ellipse){

	          // Stroke and fill are cast to Color, so a gradient or other non-Color paint throws
	          // ClassCastException here. The fill's opacity goes out separately as fill-opacity
	          // because the hex string has no alpha channel.
	          String outLineC= colorToHEX((Color) ellipse.getStroke());
	          double outLineO= colorToOpacity((Color) ellipse.getStroke());

	          String ellipseC= colorToHEX((Color) ellipse.getFill());
	          double ellipseO= colorToOpacity((Color) ellipse.getFill());

	          double rotate =ellipse.getRotate();
	          
	          String dash="";
	          // Only these two exact style strings are mapped to SVG dash settings. Any other
	          // style, including one with different spacing or a different order, leaves style
	          // empty and gives a solid outline.
	          if (ellipse.getStyle().toString().equals("-fx-stroke-dash-array: 10 20 10 20; -fx-stroke-line-cap: round;" )){
	        	  dash="stroke-dasharray:10,20; stroke-linecap:round;";
	          }
	          if (ellipse.getStyle().toString().equals("-fx-stroke-dash-array: 1 15 1 15; -fx-stroke-line-cap: round;")){
	        	  dash="stroke-dasharray:1,15; stroke-linecap:round;";
	          }
	          String svg="";
	          // The centre is the ellipse's centre plus its layout offset, because dragging moves
	          // layoutX/layoutY and not centerX/centerY. The same sum is used as the rotation
	          // pivot so the ellipse turns in place.
	          svg+="  <ellipse id=\""+ellipse.getId()+"\"" +
                  " cx=\""+(ellipse.getCenterX()+ellipse.getLayoutX())+"\"" +
                  " cy=\""+(ellipse.getCenterY()+ellipse.getLayoutY())+"\"" +
                  " rx=\""+ellipse.getRadiusX()+"\"" +
                  " ry=\""+ellipse.getRadiusY()+"\"" +
                  " stroke-width=\""+ellipse.getStrokeWidth()+"\"" +
                  " stroke=\""+outLineC+"\"" +
                  " stroke-opacity=\""+outLineO+"\"" +
                  " fill=\""+ellipseC+"\"" +
                  " fill-opacity=\""+ellipseO+"\"" +
                  " style=\""+dash+"\"" +
                  " transform=\"rotate("+rotate+" "+(ellipse.getCenterX()+ellipse.getLayoutX())+","+(ellipse.getCenterY()+ellipse.getLayoutY())+")\""+
                  " />\n";
	          
	           return svg;
	      }

	      ////////
	      // function is responsible for converting TEXT element to SVG text element
	      public static String textToSvg(Text text){
	    	   	// SVG text is placed by its baseline, so y is moved from the JavaFX origin. With
	    	   	// y=10 and height 20, TOP gives 30, CENTER gives 15, and BASELINE or BOTTOM give
	    	   	// 10.
	    	   	double y=0;
       		if (text.getTextOrigin().toString().equals("CENTER" )){
	    	   	y=text.getY()+text.getLayoutBounds().getHeight()/4;
	       	}
	       	if (text.getTextOrigin().toString().equals("BOTTOM" )){
	    	   	y=text.getY();
	       	}
	       	if (text.getTextOrigin().toString().equals("TOP" )){
	    	   	y=text.getY()+text.getLayoutBounds().getHeight();
	       	}
	       	if (text.getTextOrigin().toString().equals("BASELINE" )){
	    	   	y=text.getY();
	       	}
	       	// text-anchor is set to middle below, so x is moved to the horizontal centre: x=10 and
	       	// width 40 give 30.
	       	double x= (text.getX()+text.getLayoutBounds().getWidth()/2);
	       	// The layout offset is added only for the five header ids, so a numbered label is
	       	// placed from its x/y alone and keeps no drag offset.
	       	if (text.getId().toString().equals("headerA")) {
	    	   		x=x+text.getLayoutX();
	    	   		y=y+text.getLayoutY();
	       	}
 	       	if (text.getId().toString().equals("headerB")) {
	    	   		x=x+text.getLayoutX();
	    	   		y=y+text.getLayoutY();
	       	}
	       	if (text.getId().toString().equals("headerC")) {
	    	   		x=x+text.getLayoutX();
	    	   		y=y+text.getLayoutY();
	       	}
	       	if (text.getId().toString().equals("headerD")) {
	    	   		x=x+text.getLayoutX();
	    	   		y=y+text.getLayoutY();
	       	}
	       	if (text.getId().toString().equals("headerE")) {
	    	   		x=x+text.getLayoutX();
	    	   		y=y+text.getLayoutY();
	       	}

	           String textC= colorToHEX((Color) text.getFill());
	           double textO= colorToOpacity((Color) text.getFill());

	           // The size is truncated to an int here and scaled later. Size 12 with scaleX 1.5
	           // gives font-size 18.
	           int fontSize=(int) (text.getFont().getSize());
	           String font=text.getFont().getFamily();
	           String fontS=text.getFont().getStyle();
	           String fontSt="normal";
	           
	       	// The font style name is searched for substrings, so "Bold Italic" sets both weight
	       	// and style. A name with neither word keeps "normal".
	       	Pattern pFontSt= Pattern.compile("Italic");
	       	Matcher mFontSt= pFontSt.matcher(fontS);
	       	if(mFontSt.find()){fontSt="italic";}
	       	
	           String fontW="normal";
	       	Pattern pFontW= Pattern.compile("Bold");
	       	Matcher mFontW= pFontW.matcher(fontS);
	       	if(mFontW.find()){fontW="bold";}
	       	
	       	String textDec="";
	       	if(text.isUnderline()){textDec="underline";}
	       	
	       	String textTS="";
	       	// Any effect at all, not only a shadow, links the text to the filter id that
	       	// getShadowFilter defines.
	       	if(text.getEffect()!=null){textTS="url(#shadowFilter)";}
	       	
	          double rotate =text.getRotate();
	          double scale = text.getScaleX();
	          
	          String svg="";
	          // The rotation pivot sits a quarter of the height above the baseline y. In the
	          // content, & is escaped first so the &lt; and &gt; entities added after it are not
	          // escaped again.
	          svg+="  <text id=\""+text.getId()+"\"" +
	                  " x=\""+x+"\"" +
	                  " y=\""+y+"\"" +
	                  " fill=\""+textC+"\"" +
	                  " fill-opacity=\""+textO+"\"" +
	                  " text-anchor=\"middle\"" +
	                  " font-size=\""+(int) (fontSize*scale)+"\"" +
	                  " font-family=\""+font+"\""+
	                  " text-decoration=\""+textDec+"\""+
	                  " font-weight = \""+fontW+"\""+
	                  " font-style = \""+fontSt+"\""+
	                  " filter=\""+textTS+"\""+
	                  " transform=\"rotate("+rotate+" "+x+","+(y - text.getLayoutBounds().getHeight()/4)+")\""+
	                  ">"+text.getText().replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</text>\n";
	    	   		
	      return svg;
	      }

	      
	    ////////
	      //main function for converting the view to SVG format and write to the file
	 	 public static void saveSvg(String fileName, BorderPane pane) {
		      	// The first child of the pane must be a Group. Each child of it, and of cBox, must
		      	// have a non-null id because getId() is dereferenced for every one.
		      	try {

		       	//Pane with elements of the venn diagram
		            Group root = (Group) pane.getChildren().get(0);
		            
		            // getting the anchor point from the view
		            int s=root.getChildren().size();

		            // If there is no anchorPoint the origin stays at 0,0. If there are several,
		            // the last one in child order wins.
		            double x0=0;
		            double y0=0;
		           
		            for (int i=0;i<s;i++){
		            		if(root.getChildren().get(i).getId().toString().equals("anchorPoint"))
		            		{
		            			x0=((Rectangle)root.getChildren().get(i)).getX();
		            			y0=((Rectangle)root.getChildren().get(i)).getY();
		            		}
		            }

		            // definition of view/viewbox for the image
		            // The writer is closed however the writing ends.
		            try (FileWriter fw = new FileWriter(fileName)) {
		            fw.write("<?xml version=\"1.0\"?>\n");
		            // The viewBox y is (int)(y0-0.99): y0=20 gives 19, and y0=20.5 also gives 19.
		            // The width and height are the pane's current size.
		            fw.write(
		                        "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\" width=\""+
		                        pane.getWidth()+"\" height=\""+pane.getHeight()+"\" viewBox=\""+
		                        x0+" "+ (int)((y0-0.99))+" "+pane.getWidth()+" "+pane.getHeight()+
		                        "\">\n"
		                    );

		            //shadow filter definition
		            fw.write(getShadowFilter());

		            //add background
		            String bgC=""; 
		            // Without a "bg" child the background rect gets an empty fill and opacity 0.
		            // If there are several, the last one wins.
		            double bgOp=0;
		            
		            for (int i=0;i<s;i++){
		            		if(root.getChildren().get(i).getId().toString().equals("bg"))
		            		{
		    		           
		            			bgC=colorToHEX((Color) ((Rectangle)root.getChildren().get(i)).getFill());
		    		           bgOp=colorToOpacity((Color) ((Rectangle)root.getChildren().get(i)).getFill());
		    		           
		            		}
		            }
		            // The background rect uses the same origin and size as the viewBox, so it
		            // covers the whole visible area.
		            fw.write(" <rect x=\"" + x0 +
		                    "\" y=\"" + (int)((y0-0.99)) +
		                    "\" width=\"" + pane.getWidth() +
		                    "\" height=\"" + pane.getHeight() +
		     				"\" fill=\"" + bgC +
		     				"\" fill-opacity=\"" + bgOp +
		                    "\"/>\n");
		            
		            //draw ellipses of the venn diagram
		            for (int i=0;i<s;i++){
		            		// Only these five ellipse ids inside cBox are exported. Any other
		            		// child of cBox is skipped without being cast.
		            		if(root.getChildren().get(i).getId().toString().equals("cBox"))
		            		{	
		            			Group cBox=(Group)root.getChildren().get(i);
		            		
		            				int ss=cBox.getChildren().size();
				            for (int ii=0;ii<ss;ii++) {
				            		if(cBox.getChildren().get(ii).getId().toString().equals("circleA"))
				            			{
				            				fw.write(ellipseToSvg((Ellipse)(cBox.getChildren().get(ii))));
				            			}
                                    if(cBox.getChildren().get(ii).getId().toString().equals("circleB"))
                                    {
                                        fw.write(ellipseToSvg((Ellipse)(cBox.getChildren().get(ii))));
                                    }
                                    if(cBox.getChildren().get(ii).getId().toString().equals("circleC"))
                                    {
                                        fw.write(ellipseToSvg((Ellipse)(cBox.getChildren().get(ii))));
                                    }
                                    if(cBox.getChildren().get(ii).getId().toString().equals("circleD"))
                                    {
                                        fw.write(ellipseToSvg((Ellipse)(cBox.getChildren().get(ii))));
                                    }
                                    if(cBox.getChildren().get(ii).getId().toString().equals("circleE"))
                                    {
                                        fw.write(ellipseToSvg((Ellipse)(cBox.getChildren().get(ii))));
                                    }
				            		

				            }
		            		}
		            }
                    //draw text elements of the venn diagram
                    for (int i=0;i<s;i++) {

                        // Each child is checked against the strings "1" to "31". A match is
                        // written in child order, not numeric order, and ids such as "0", "32" or
                        // "01" are never exported.
                        for (int ii=1;ii<32;ii++) {
                            if (root.getChildren().get(i).getId().toString().equals(ii + "")) {
                                fw.write(textToSvg((Text)(root.getChildren().get(i))));
                            }
                        }


                    }
                    //add header text elements to svg
                    for (int i=0;i<s;i++) {

                            // The headers are written last, so they are drawn over the ellipses
                            // and the numbered labels.
                            if (root.getChildren().get(i).getId().toString().equals("headerA")) {
                                fw.write(textToSvg((Text)(root.getChildren().get(i))));
                            }

                        if (root.getChildren().get(i).getId().toString().equals("headerB")) {
                            fw.write(textToSvg((Text)(root.getChildren().get(i))));
                        }
                        if (root.getChildren().get(i).getId().toString().equals("headerC")) {
                            fw.write(textToSvg((Text)(root.getChildren().get(i))));
                        }
                        if (root.getChildren().get(i).getId().toString().equals("headerD")) {
                            fw.write(textToSvg((Text)(root.getChildren().get(i))));
                        }
                        if (root.getChildren().get(i).getId().toString().equals("headerE")) {
                            fw.write(textToSvg((Text)(root.getChildren().get(i))));
                        }

                    }

		           
	                 
			  //write footer and close the text file
		            fw.write("</svg>\n");
		            
		            }
		      	}catch (IOException ioe) {ioe.printStackTrace();}

		}

		    ////////
			// function is responsible for converting COLOR to HEX format
		    public static String colorToHEX(Color c){
		       // Each channel in 0..1 is scaled and rounded half up. Red 1.0, green 0.5 and blue 0
		       // give 255, 128 and 0, which is #FF8000.
		       int r=(int) (c.getRed()*255+0.5);
		       int g=(int) (c.getGreen()*255+0.5);
		       int b=(int) (c.getBlue()*255+0.5);

		       String hex = String.format("#%02X%02X%02X", r, g, b);

		       return hex;  
		    }

		    ////////
			// function is responsible for converting COLOR opacity to double fromat
		    public static double colorToOpacity(Color c){

		    	    double o;
		    	    o=c.getOpacity();
		    	    // The opacity is cut to two decimals by truncation, not rounding: 0.456
		    	    // becomes 0.45.
		    	    o=(int)(o*100);
		    	    o=o/100;

		    	    return o;  
		    }
		    
		    //////
		    //getting string with color for style 
		    public static String getColorFromStyle(String colorString){

		    		String hex="";

	    	    	// The parentheses here are a regex group and not literal text, so group 1 is
	    	    	// "(r,g,b,a)" including its brackets. The greedy .* runs to the last
	    	    	// semicolon.
	    	    	Pattern pColor=Pattern.compile("-fx-background-color: rgba(.*);"); // = rgba(0,0,0,0.5);
		        Matcher mColor = pColor.matcher(colorString);
		        
		        if(mColor.find()){
		        		// Stripping the outer brackets gives "10,20,30,0.5". Each part is parsed
		        		// as a double and truncated to an int, and alpha is ignored, so this gives
		        		// #0A141E. With no match the result is "".
		        		String rgba=mColor.group(1);
		        		String rgb=rgba.substring(1,rgba.length()-1);
		        		
		        		String[] rgbA=rgb.split(",");
		        		Color c=Color.rgb((int)Double.parseDouble(rgbA[0]),(int)Double.parseDouble(rgbA[1]),(int)Double.parseDouble(rgbA[2]));
		        		hex=colorToHEX(c);
		        }
		        
		        return hex;
		    }
		    
		    //////
		    //getting double with color for style 
		    public static double getOpacityFromStyle(String colorString){

	    	    	double op=0;

	    	    	// Without "rgba" in the pattern, group 1 is "rgba(10,20,30,0.5)". The
	    	    	// substring drops its first and last characters, so only the fourth field is a
	    	    	// clean number, and that field is the only one read.
	    	    	Pattern pOp=Pattern.compile("-fx-background-color: (.*);"); // = rgba(0,0,0,0.5);
		        Matcher mOp = pOp.matcher(colorString);
		        
		        if(mOp.find()){
		        		String rgba=mOp.group(1);
		        		String rgb=rgba.substring(1,rgba.length()-1);
		        		
		        		String[] rgbA=rgb.split(",");
		        		// Alpha is truncated to two decimals: 0.456 becomes 0.45. With no match
		        		// the result stays 0.
		        		op=(int)(Double.parseDouble(rgbA[3])*100);
		        		op=op/100;
		        }
		        
		        return op;
		    }		    
		    
		    ////////
		    // functions is responsible for creation of shadow definition lines
		    public static String getShadowFilter(){
		    		String filter="";
		    		
		    		filter+="  <defs>\n";
        		// The shadow is the source alpha shifted by 5,5, recoloured by the matrix,
        		// blurred, and blended under the original graphic. The 120% region leaves room for
        		// the offset. textToSvg refers to it through the id shadowFilter.
        		filter+="    <filter id=\"shadowFilter\" x=\"0\" y=\"0\" width=\"120%\" height=\"120%\">\n";
        		filter+="      <feOffset result=\"offOut\" in=\"SourceAlpha\" dx=\"5\" dy=\"5\" />\n";
        		filter+="      <feColorMatrix result=\"matrixOut\" in=\"offOut\" type=\"matrix\" ";
        		filter+="values=\"0.2 0 0 0 0 0 0.2 0 0 0 0 0 0.2 0 0 0 0 0 0.7 0\" />\n";
        		filter+="      <feGaussianBlur result=\"blurOut\" in=\"matrixOut\" stdDeviation=\"2 2\" />\n";
        		filter+="      <feBlend in=\"SourceGraphic\" in2=\"blurOut\" mode=\"normal\" />\n";
        		filter+="    </filter>\n";
        		filter+="  </defs>\n";
		    	
		    	return filter;
		    }
}
