/*
 * Mutable record for one assignment detail entry.
 */
package in.seldafen.ismartinstitute.BAL;

public class AssignmentDetailBAL {
    public String title;
    public String date;
    public String desc;
    public String subject;
    public String sdate;
    public int logo;

    /**
     * Parameters arrive as date, subject, title, desc, sdate, img, which is not field order, so
     * positional arguments must follow this signature.
     */
    public void setData(String date, String subject, String title, String desc, String sdate, int img) {
        this.date=date;
        this.title=title;
        this.subject=subject;
        this.desc=desc;
        this.sdate=sdate;
        this.logo=img;
    }
}
