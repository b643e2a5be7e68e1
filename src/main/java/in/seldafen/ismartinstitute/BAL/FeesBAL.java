/*
 * Mutable record for one fee payment row; setData overwrites all five fields, and paidamount stays
 * a String, so no numeric parsing happens here.
 */
package in.seldafen.ismartinstitute.BAL;

public class FeesBAL {
    public String receiptno;
    public String paidon;
    public String paidamount;
    public String name;
    public int logo;

    public void setData(String receiptno, String paidon, String paidamount,String name,int img) {
        this.receiptno=receiptno;
        this.paidon=paidon;
        this.paidamount=paidamount;
        this.name=name;
        this.logo=img;
    }
}
