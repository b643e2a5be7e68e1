/*
 * Mutable record for one testimonial; setData fills all ten fields in one call.
 */
package in.seldafen.ismartinstitute.BAL;

public class TestimonialsBAL {
    public String id;
    public String schoolid;
    public String name;
    public String title;
    public String message;
    public int image;
    public String isvisible;
    public String lastmodifiedby;
    public String lastmodifiedon;
    public int logo;

    /**
     * Both ints come last, image before img; they share a type, so a swapped call compiles but
     * fills the wrong fields.
     */
    public void setData(String id, String schoolid, String name, String title, String message,String isvisible,
                        String lastmodifiedby, String lastmodifiedon,int image,int img) {
        this.id=  id;
        this.schoolid=schoolid;
        this.name=name;
        this.title=title;
        this.message=message;
        this.image=image;
        this.isvisible=isvisible;
        this.lastmodifiedby=lastmodifiedby;
        this.lastmodifiedon=lastmodifiedon;
        this.logo=img;
    }
}
