/*
 * Mutable record for one image entry, filled in a single setData call.
 */
package in.seldafen.ismartinstitute.BAL;

public class ImagesBAL {
    public String id;
    public String schoolid;
    public int imagename;
    public String isvisible;
    public String lastmodifiedby;
    public String lastmodifiedon;
    public int logo;

    /**
     * The two int values come last, imagename before img; because they share a type, swapping them
     * still compiles but stores each in the wrong field.
     */
    public void setData(String id, String schoolid, String isvisible, String lastmodifiedby,
                        String lastmodifiedon,int imagename,int img) {
        this.id=id;
        this.schoolid=schoolid;
        this.imagename=imagename;
        this.isvisible=isvisible;
        this.lastmodifiedby=lastmodifiedby;
        this.lastmodifiedon=lastmodifiedon;
        this.logo=img;
    }
}
