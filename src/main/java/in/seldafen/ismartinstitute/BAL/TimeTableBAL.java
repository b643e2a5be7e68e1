/*
 * Mutable record for one timetable slot; setData overwrites lecture, subject, time and logo
 * together.
 */
package in.seldafen.ismartinstitute.BAL;

public class TimeTableBAL {
    public String lecture;
    public String subject;
    public String time;
    public int logo;

    public void setData(String lecture, String subject, String time,int img) {
        this.lecture=lecture;
        this.subject=subject;
        this.time=time;
        this.logo=img;
    }
}
