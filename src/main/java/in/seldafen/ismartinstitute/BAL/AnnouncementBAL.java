/*
 * Mutable record for one announcement; setData fills date, title, desc and logo in one call.
 */
package in.seldafen.ismartinstitute.BAL;

public class AnnouncementBAL {
    public String date;
    public String title;
    public String desc;
    /**
     * setData never assigns this field, so it stays null unless it is set directly.
     */
    public String detail;
    public int logo;

    public void setData(String date, String title, String desc,int img) {
        this.date=date;
        this.title=title;
        this.desc=desc;
        this.logo=img;
    }
}
