/*
 * Pairs a telephone number string with an integer result; both are set by the constructor and
 * never changed.
 */
package prisabex.biz.phonenumberhoroscope;

public class clsItem {
	
	private String telnumber;
	private int result;
	
	public String getTelNumber() {
		return telnumber;
	}
	
	public int getResult() {
		return result;
	}
	
	public clsItem(String telnumber, int result) {
		this.telnumber = telnumber;
		this.result = result;
	}
	
	/**
	 * Returns an empty string, so printing or listing an item shows no text.
	 */
	public String toString() {
		return("");
	}
}
