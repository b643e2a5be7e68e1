/*
 * Mutable record for one event; setData copies fourteen arguments into the matching public fields
 * in one call, with no checks.
 */
package in.seldafen.ismartinstitute.BAL;

public class EventBAL {
    public String id;
    public String schoolid;
    public String ayid;
    public String divisionid;
    public String title;
    public String description;
    public String date;
    public String time;
    public String categoryid;
    /**
     * Unlike the id-like values this is an int, so it is passed tenth, between categoryid and
     * isvisible.
     */
    public int image;
    /**
     * Held as a String, not a boolean; no conversion happens here.
     */
    public String isvisible;
    public String lastmodifiedby;
    public String lastmodifiedon;
    /**
     * Set from the final parameter img, separately from image.
     */
    public int logo;

    public void setData(String id, String schoolid, String ayid, String divisionid, String title,String description,
                        String date, String time, String categoryid, int image, String isvisible, String lastmodifiedby,
                        String lastmodifiedon,int img) {
        this.id=id;
        this.schoolid=schoolid;
        this.ayid=ayid;
        this.divisionid=divisionid;
        this.title=title;
        this.description=description;
        this.date=date;
        this.time=time;
        this.categoryid=categoryid;
        this.image=image;
        this.isvisible=isvisible;
        this.lastmodifiedby=lastmodifiedby;
        this.lastmodifiedon=lastmodifiedon;
        this.logo=img;
    }
}
