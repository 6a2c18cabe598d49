/*
 * Reads delimited text files into tables held as lists of row lists, and writes such a table back
 * out tab-separated. The plain readers split each line on tab or comma and keep trailing empty
 * fields; the three-argument readCSV also rejoins comma-split pieces that lie inside quotes, using
 * qCounter to decide whether a trailing run of quote characters closes a field.
 * checkForHeaderDuplication relabels repeated names in the first row. The readers print any
 * exception to standard error and return whatever rows were read before it.
 */
package norraLix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RWFile {

	public static ArrayList<ArrayList> readTabFile(String input_file) {
		/*
		 * read 2d array from .tab file. 
		 * String delimiter = "\t"
		 */
		ArrayList<ArrayList> file_table = new ArrayList<ArrayList>();
		ArrayList<String> file_line = new ArrayList<String>();
		try (FileReader fileData = new FileReader(input_file);
				BufferedReader br = new BufferedReader(fileData)) {
			String line = null;
			
			while ((line = br.readLine()) != null) {
				file_line = new ArrayList<String>();
				// String.split drops trailing empty strings, so a sentinel field is appended and
				// then skipped by the loop bound: "a\tb\t" becomes "a\tb\t\t ", splits to [a, b,
				// "", " "], and keeps [a, b, ""]; an empty line yields one empty field.
				String[] token = (line+"\t ").split("\t");
				for (int i=0; i<token.length-1; i++)
				{
					file_line.add(token[i]);
				}
				file_table.add(file_line);
			}
		} catch (Exception e){
	    	System.err.println("Error: " + e.getMessage());
	    }
		
		return(file_table);
	}
	
	public static ArrayList<ArrayList> readCSV(String input_file) {
		/*
		 * read 2d array from .csv file. 
		 * String delimiter = "," 
		 */
		ArrayList<ArrayList> file_table = new ArrayList<ArrayList>();
		ArrayList<String> file_line = new ArrayList<String>();
		try (FileReader fileData = new FileReader(input_file);
				BufferedReader br = new BufferedReader(fileData)) {
			String line = null;

			while ((line = br.readLine()) != null) {
				file_line = new ArrayList<String>();
				// Same sentinel trick as the tab reader; quotes are not interpreted here, so a
				// quoted comma still splits the field.
				String[] token = (line+", ").split(",");
				for (int i=0; i<token.length-1; i++)
				{
					file_line.add(token[i]);
				}
				file_table.add(file_line);
			}
		} catch (Exception e){
	    	System.err.println("Error: " + e.getMessage());
	    }
		
		return(file_table);
	}
	
	public static ArrayList<ArrayList> checkForHeaderDuplication(ArrayList<ArrayList> input_table) {
		/*
		 * Check for duplication on the column list, and return "column list+number-of-dup".
		 */
		ArrayList<String> column_list = new ArrayList<String>();
		// Requires at least one row, since row 0 is read as the header; its cells are copied as
		// strings.
		for (int i=0; i<input_table.get(0).size();i++){column_list.add(input_table.get(0).get(i).toString());}
		Map<String, Integer> duplicated_hash = new HashMap();
		for (int i=0; i<column_list.size();i++){duplicated_hash.put(column_list.get(i).toString(), 0);}
		// The first occurrence of a name sets its count to 1 and stays unchanged; later ones get
		// the prior count as a suffix, so headers [a, a, a] become [a, a (1), a (2)].
		for (int i=0; i<column_list.size();i++)
		{
			if (duplicated_hash.get(column_list.get(i).toString())==0) { duplicated_hash.put(column_list.get(i).toString(), 1); }
			else if (duplicated_hash.get(column_list.get(i).toString())>0) {
				int tmp_num = duplicated_hash.get(column_list.get(i).toString());
				duplicated_hash.put(column_list.get(i).toString(), tmp_num+1);
				column_list.set(i, column_list.get(i)+" ("+tmp_num+")");
			}
			// Row 0 is replaced by the relabelled string list, so the caller's table is changed in
			// place and the same object is returned.
			input_table.set(0, column_list);
		}
		return(input_table);
	}

	/**
	 * Counts the run of quote_char at the end of the string; an odd run means the final quote is
	 * an unescaped closing quote ("end"), an even run means only doubled, escaped quotes ("none").
	 * For abc" the count is 1, for abc"" it is 2, for abc""" it is 3.
	 */
	public static String qCounter(String input_string, String quote_char) {
		int input_string_length = input_string.length();
		int count = 0;
		for (int i = input_string_length-1; i>=0; i--) {
			if (input_string.substring(i, i+1).equals(quote_char)) {count++;}
			else {break;}
		}
		String temp = "";
		if (count%2==0) {temp = "none";}
		else {temp = "end";}
		return(temp);
	}
	
	public static ArrayList<ArrayList> readCSV(String input_file, String string_mode, String quote_char) {
		ArrayList<ArrayList> file_table = new ArrayList<ArrayList>();
		ArrayList<String> file_line = new ArrayList<String>();
		try (FileReader fileData = new FileReader(input_file);
				BufferedReader br = new BufferedReader(fileData)) {
			String line = null;
			while ((line = br.readLine()) != null) {
				file_line = new ArrayList<String>();
				String[] token = (line + ", ").split(",");

				// state 0 means outside quotes and 1 means inside; tempInput collects the pieces
				// of a quoted field, and both start fresh on each line.
				int state = 0;
				String tempInput = "";
				// For x,"a,b",y the tokens x, "a, b", y pass through cases 3, 6, 9 and 3, giving
				// [x, a,b, y] with the comma restored inside the field.
				for (int i = 0; i < token.length-1; i++) {
					String input = token[i];
					int inputLength = input.length();
					
					//Case 1: undrelined input
					if ((state == 0) && (input.equals(""))) {					
						file_line.add(input);
						tempInput = "";
					//Case 2: review_text has 2 quotes
					} else if ((state == 0) && (input.equals(quote_char+quote_char))) {
						tempInput = "";
						file_line.add(tempInput);
					//Case 3: review_text is not empty and not start with quote char 
					} else if ((state == 0) && (!input.equals("") && !input.substring(0, 1).equals(quote_char))) {
						file_line.add(input);
						tempInput = "";
					//Case 4: review_text has only one quote
					} else if ((state == 0) && (input.substring(0, 1).equals(quote_char)) && (input.equals(quote_char))) {
						tempInput = "";
						state = 1;
					//Case 5: review_text starts_ends with quoted text 
					} else if ((state == 0) && (input.substring(0, 1).equals(quote_char))
									  && (input.substring(inputLength - 1, inputLength).equals(quote_char))) {
						// Only an odd trailing quote run closes the field here; an even run is an
						// escaped quote, so the token is kept without its opening quote and the
						// field stays open.
						if (qCounter(input, quote_char)=="end") {
							file_line.add(tempInput + input.substring(1, inputLength - 1));
							tempInput = "";
						} else { 
							tempInput = tempInput + input.substring(1, inputLength); 
							state = 1;
						}
					//Case 6: review_text starts quoted text 
					} else if ((state == 0) && (input.substring(0, 1).equals(quote_char))
									  && (!input.substring(inputLength - 1, inputLength).equals(quote_char))) {
						tempInput = input.substring(1, inputLength); state = 1;
					//Case 7: review_text is an empty one and well under quote 
					} else if ((state == 1) && (input.equals(""))) {
						tempInput = tempInput + "," + input;
					//Case 8: well under quoted text
					} else if ((state == 1) && (!input.substring(inputLength - 1, inputLength).equals(quote_char))) {
						tempInput = tempInput + "," + input; 
					//Case 9: review_text exits quoted text 
					} else if ((state == 1) && (input.substring(inputLength - 1, inputLength).equals(quote_char))) {
						if (qCounter(input, quote_char)=="none") {
							tempInput = tempInput + "," + input; 
						} else {
							file_line.add(tempInput + "," + input.substring(0, inputLength-1));
							tempInput = ""; state = 0;
						}
					}
				}
				//replace doubled quote-char with a single quote-char
				for (int i=0; i < file_line.size(); i++) {
					// Doubled quotes are collapsed only after the whole line is rebuilt, so
					// qCounter still sees the escaped pairs while fields are being matched.
					file_line.set(i, (file_line.get(i)).toString().replace(quote_char+quote_char, quote_char));
				}
				file_table.add(file_line);
			}
		} catch (Exception e){
	    	System.err.println("Error: " + e.getMessage());
	    }
		
		return(file_table);
	}
	
	public static ArrayList<ArrayList> readCSV2(String input_file, String string_mode, String quote_char) {
		/*
		 * Character-based CSV reader; only scans the lines and returns an empty table.
		 */
		ArrayList<ArrayList> file_table = new ArrayList<ArrayList>();
		ArrayList<String> file_line = new ArrayList<String>();
		try (FileReader fileData = new FileReader(input_file);
				BufferedReader br = new BufferedReader(fileData)) {
			String line = null;

			while ((line = br.readLine()) != null) {
				char[] line_char_array = line.toCharArray();
			}
		} catch (Exception e){
	    	System.err.println("Error: " + e.getMessage());
	    }
		return(file_table);
	}
	
	/**
	 * Each row needs at least one element, because element 0 is written unconditionally before the
	 * tab-prefixed rest; the file is overwritten and each row ends with a newline.
	 */
	public void writeTabFile(String file_name, ArrayList<ArrayList> print_list) {
		try (FileWriter fw = new FileWriter(file_name)) {
			for (int i = 0; i < print_list.size(); i++) {
				fw.write(print_list.get(i).get(0).toString());
				for (int j = 1; j < print_list.get(i).size(); j++) {
					fw.write("\t" + print_list.get(i).get(j).toString());
				}
				fw.write("\n");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static ArrayList<String> readList(String input_file) {
		/*
		 * read list
		 */
		ArrayList<String> file_list = new ArrayList<String>();
		try (FileReader fileData = new FileReader(input_file);
				BufferedReader br = new BufferedReader(fileData)) {
			String line = null;
			// readLine strips the line terminator, so each entry is the bare text of one line.
			while ((line = br.readLine()) != null) {
				file_list.add(line);
			}
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
		return(file_list);
	}
	
}
