package norraLix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fasta {

	/**
	 * This is an inner, non-static class, so new records can only be created through a Fasta
	 * instance. LBL keeps the whole header line including the leading ">".
	 */
	public class fastaStructure{
		public String LBL="";
		public String SEQ="";
	}
	
    public ArrayList<fastaStructure> fastaArray= new ArrayList<fastaStructure>();
/////////
    //function to read fasta from file
    public void readFasta(String fn) {
    		
    		System.out.println("reading "+fn+" ...");
    		// Any earlier contents are dropped. If an error stops the read, the records read
    		// before it stay in the list and the record being built is lost.
    		fastaArray=new ArrayList<fastaStructure>();
		fastaStructure fS= new fastaStructure();
		try (FileReader fIn = new FileReader (fn);
			BufferedReader r = new BufferedReader (fIn))
		{
			String line;
			Pattern p;
			Matcher m;
			int firstSeq=1;
			while ((line = r.readLine()) != null) {
				p= Pattern.compile("^>");
				m= p.matcher(line);
				if(m.find()){
				    	// The placeholder record is not added at the first header. Any sequence
				    	// lines before that header were collected on the placeholder, so they are
				    	// discarded.
				    	if(firstSeq==1){firstSeq=0;}
			    	    	else{
						fastaArray.add(fS);
			    	    	}
					fS=new fastaStructure();
					fS.LBL=line;
				}
				else{
					// Sequence lines are joined with no separator, so a wrapped sequence becomes
					// one string.
					fS.SEQ+=line;
				}
		
			}
			// The last record is added only at end of file. An empty file therefore still adds one
			// record with an empty label and an empty sequence.
			fastaArray.add(fS);
			
    	}catch (Exception e){
		    	System.err.println ("Error: " + e.getMessage());
    	}
    }
////////
    //function to read fasta from file and append to existing array

    public void appendFasta(String fn) {
    		
    		// Same parsing as readFasta, but the existing list is kept and the new records go
    		// after it.
    		System.out.println("reading "+fn+" ...");
    		
	    	fastaStructure fS= new fastaStructure();
	    	try (FileReader fIn = new FileReader (fn);
	    		BufferedReader r = new BufferedReader (fIn))
	    	{
	    		String line;
	    		Pattern p;
	    		Matcher m;
	    		int firstSeq=1;
	    		while ((line = r.readLine()) != null) {
	    			p= Pattern.compile("^>");
	    			m= p.matcher(line);
	    			if(m.find()){
	    			    if(firstSeq==1){firstSeq=0;}
	    			    else{
	    				fastaArray.add(fS);
	    			    }
	    				fS=new fastaStructure();
	    				fS.LBL=line;
	    			}
	    			else{
	    				fS.SEQ+=line;
	    			}
	    	
	    		}
	    		fastaArray.add(fS);
	    		
        	}catch (Exception e){
	    	    	System.err.println ("Error: " + e.getMessage());
        	}
    }
    
////////
//function to write fasta from array structure to file
public void writeFasta(String fn) {
	System.out.println("writing "+fn+" ...");
	
	try (FileWriter fw = new FileWriter(fn)) {
	    	    int at=fastaArray.size();
	    	    for (int i=0;i<at;i++){
		    	    	// Each sequence is written on one line, whatever its wrapping in the
		    	    	// input. An empty list gives an empty file.
		    	    	fw.write(fastaArray.get(i).LBL.toString()+"\n");
		    	    	fw.write(fastaArray.get(i).SEQ.toString()+"\n");
	    	    }
	} catch (    IOException ioe) { ioe.printStackTrace(); }

}
////////
//function to replace all "L" and "I" in sequences with "J"
public void replaceLItoJ() {

	for (int i=0;i<fastaArray.size();i++){
		fastaArray.get(i).SEQ=fastaArray.get(i).SEQ.replace("L","J");
		fastaArray.get(i).SEQ=fastaArray.get(i).SEQ.replace("I","J");
	}
}

////////
//function to find peptide in fasta
public ArrayList<Integer> findPeptideJ(String peptide) {

	// "LIK" becomes "JJK".
	peptide=peptide.replace("L","J");
	peptide=peptide.replace("I","J");
	
	ArrayList<Integer> found = new ArrayList<Integer>();
	int at=fastaArray.size();
	for (int i=0;i<at;i++){
		if(fastaArray.get(i).SEQ.contains(peptide)){
			found.add(i);
		}
	}
	
	return found;
	
}

//function to find peptide in fasta
public ArrayList<Integer> findPeptide(String peptide) {

	ArrayList<Integer> found = new ArrayList<Integer>();
	int at=fastaArray.size();
	for (int i=0;i<at;i++){
		// The match is an exact, case-sensitive substring test, and the indices come back in list
		// order. An empty peptide matches every entry.
		if(fastaArray.get(i).SEQ.contains(peptide)){
			found.add(i);
		}
	}
	
	return found;
	
}
//function to find swiss protein ACs
public String getSwpAC(int index) {
	String lbl=fastaArray.get(index).LBL.toString();
	String AC="";
	// From ">sp|A1|B_C Foo OS=Some org GN=G1 PE=1" this gives "A1". A header that does not start
	// with ">sp|" gives "".
	Pattern p= Pattern.compile(">sp\\|([A-Z0-9]+)\\|");
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
		AC=m.group(1);
    	}
	
	return AC;
}
//function to find swiss protein ID
public String getSwpID(int index) {
	String lbl=fastaArray.get(index).LBL.toString();
	String ID="";
	// The ID must be followed by a space, so an ID at the very end of the header gives "". The
	// example header gives "B_C".
	Pattern p= Pattern.compile(">sp\\|[A-Z0-9]+\\|([A-Z0-9_]+) ");
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		ID=m.group(1);
    	}
	
	return ID;
}
//function to find swiss protein gene name
public String getSwpGN(int index) {
	String lbl=fastaArray.get(index).LBL.toString();
	
	String GN="";
	// The name must be followed by a space, so a GN= field at the end of the line gives "". The
	// example gives "G1".
	Pattern p= Pattern.compile("GN=([A-Za-z0-9_;\\-]+) ");
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		GN=m.group(1);
    	}
	
	return GN;
}
//function to find swiss protein organism
public String getSwpOS(int index) {
	String lbl=fastaArray.get(index).LBL.toString();
	
	String OS="";
	// Only letters, digits and spaces are accepted up to " GN" or " PE". An organism name with any
	// other character gives "". The example gives "Some org".
	Pattern p= Pattern.compile("OS=([A-Za-z0-9 ]+)( GN| PE)");
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		OS=m.group(1);
    	}
	
	return OS;
}
//function to find swiss protein description
public String getSwpDSC(int index) {
	String lbl=fastaArray.get(index).LBL.toString();
	
	String DSC="";
	// The match runs from the first space to the last " OS=", so the example gives "Foo".
	Pattern p= Pattern.compile(" (.+) OS=");
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		DSC=m.group(1);
    	}
	
	return DSC;
}

//function to find swiss protein ACs
public ArrayList<String> getSwpAC(ArrayList<Integer> indexes) {
	ArrayList<String> AC = new ArrayList<String>();
	
	String lbl;
	Pattern p= Pattern.compile(">sp\\|([A-Z0-9]+)\\|");
	for(int i=0; i<indexes.size();i++){
		lbl=fastaArray.get(indexes.get(i)).LBL.toString();
	    	Matcher m= p.matcher(lbl);

    		// A failed match still adds "", so the result stays the same length as indexes and in
    		// the same order. An index outside the list throws IndexOutOfBoundsException.
    		if(m.find()){
    			AC.add(m.group(1));
    		}
    		else{
    			AC.add("");
    		}
	}
	
	return AC;
}
//function to find swiss protein ID
public ArrayList<String> getSwpID(ArrayList<Integer> indexes) {
	ArrayList<String> ID= new ArrayList<String>();
	
	String lbl;
	Pattern p= Pattern.compile(">sp\\|[A-Z0-9]+\\|([A-Z0-9_]+) ");
	for(int i=0; i<indexes.size();i++){
		lbl=fastaArray.get(indexes.get(i)).LBL.toString();
	
    	Matcher m= p.matcher(lbl);
    	if(m.find()){
    		ID.add(m.group(1));
    	}
    	else{
    		ID.add("");
    	}
	}
	
	return ID;
}
//function to find swiss protein gene name
public ArrayList<String> getSwpGN(ArrayList<Integer> indexes) {
	ArrayList<String> GN = new ArrayList<String>();
	
	String lbl;
	Pattern p= Pattern.compile("GN=([A-Za-z0-9_;\\-]+) ");
	for(int i=0; i<indexes.size();i++){
		lbl=fastaArray.get(indexes.get(i)).LBL.toString();
	
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		GN.add(m.group(1));
    	}
    	else{
    		GN.add("");
    	}
	}
	
	return GN;
}
//function to find swiss protein organism
public ArrayList<String> getSwpOS(ArrayList<Integer> indexes) {
	ArrayList<String> OS = new ArrayList<String>();
	
	String lbl;
	Pattern p= Pattern.compile("OS=([A-Za-z0-9 ]+)( GN| PE)");
	for(int i=0; i<indexes.size();i++){
		lbl=fastaArray.get(indexes.get(i)).LBL.toString();
	
    	Matcher m= p.matcher(lbl);
    	
    	if(m.find()){
    		OS.add(m.group(1));
    	}
    	else{
    		OS.add("");
    	}
	}
	
	return OS;
}
//function to find swiss protein description
public ArrayList<String> getSwpDSC(ArrayList<Integer> indexes) {
	ArrayList<String> DSC = new ArrayList<String>();
	
	String lbl;
	Pattern p= Pattern.compile(" (.+) OS=");
	for(int i=0; i<indexes.size();i++){
		lbl=fastaArray.get(indexes.get(i)).LBL.toString();
	
    	Matcher m= p.matcher(lbl);	
    	
    	if(m.find()){
    		DSC.add(m.group(1));
    	}
    	else{
    		DSC.add("");
    	}
	}
	
	return DSC;
}

}
