/*
 * Mutable record for one event video; setData takes twelve arguments and copies each into the
 * field of the same name, with img going to logo.
 */
package in.seldafen.ismartinstitute.BAL;

public class EventVideoBAL {
    public String id;
    public String schoolid;
    public String eventid;
    public String title;
    public String videothumb;
    public String videourl;
    public String description;
    public String isvisible;
    public String lastmodifiedby;
    public String lastmodifiedon;
    /**
     * A separate field from title; setData fills each from its own parameter, so the two can hold
     * different text.
     */
    public String tittle;
    public int logo;

    public void setData(String id, String schoolid, String eventid, String title, String videothumb, String videourl, String description,
                        String isvisible, String lastmodifiedby, String lastmodifiedon, String tittle,int img) {
        this.id=  id;
        this.schoolid=schoolid;
        this.eventid=eventid;
        this.title=title;
        this.videothumb=videothumb;
        this.videourl=videourl;
        this.description=description;
        this.isvisible=isvisible;
        this.lastmodifiedby=lastmodifiedby;
        this.lastmodifiedon=lastmodifiedon;
        this.tittle=tittle;
        this.logo=img;
    }
}
