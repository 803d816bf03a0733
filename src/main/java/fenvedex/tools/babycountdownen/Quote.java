/*
 * A plain holder for a quote's type, text and author; the shorter constructors leave the remaining
 * fields null until the setters are called.
 */
package fenvedex.tools.babycountdownen;

public class Quote {
	
	private String type;
	private String quote;
	private String author;

	
	public Quote(String type, String quote, String author) {
		this.type = type;
		this.quote = quote;
		this.author = author;
		
	}
	
	public Quote(String type) {
		this.type = type;
	}

	public Quote() {
	}

	public String getAuthor() {
		return author;
	}

	public String getQuote() {
		return quote;
	}

	public String getType() {
		return type;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setType(String type) {
		this.type = type;
	}

	
}
