/*
 * Mutable record for one attendance row; setData overwrites date, status, lecture, name and logo
 * together, storing img as logo.
 */
package in.seldafen.ismartinstitute.BAL;

public class AttandanceBAL {
    public String date;
    public String status;
    public String lecture;
    public String name;
    public int logo;

    public void setData(String date, String status, String lecture,String name,int img) {
        this.date=date;
        this.status=status;
        this.lecture = lecture;
        this.name=name;
        this.logo=img;
    }
}
