/*
 * Mutable record for one news item; setData copies its nine arguments into the same-named fields,
 * with img stored as logo.
 */
package in.seldafen.ismartinstitute.BAL;

public class NewsBAL {
    public String id;
    public String schoolid;
    public String date;
    public String title;
    public String message;
    /**
     * Kept as a String, like the two lastmodified fields below; nothing here parses or validates
     * them.
     */
    public String isvisible;
    public String lastmodifiedby;
    public String lastmodifiedon;
    public int logo;

    public void setData(String id, String schoolid, String date, String title, String message,String isvisible,
                        String lastmodifiedby, String lastmodifiedon,int img) {
        this.id=  id;
        this.schoolid=schoolid;
        this.date=date;
        this.title=title;
        this.message=message;
        this.isvisible=isvisible;
        this.lastmodifiedby=lastmodifiedby;
        this.lastmodifiedon=lastmodifiedon;
        this.logo=img;
    }
}
