/*
 * Mutable record for one announcement detail entry; setData overwrites all four public fields
 * together, with img stored as logo.
 */
package in.seldafen.ismartinstitute.BAL;

public class AnnouncementDetailBAL {
    public String date;
    public String title;
    public String desc;
    public int logo;

    public void setData(String date, String title, String desc,int img) {
        this.date=date;
        this.title=title;
        this.desc=desc;
        this.logo=img;
    }
}
