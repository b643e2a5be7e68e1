/*
 * Mutable record for one syllabus row; setData copies its four arguments into the public fields,
 * overwriting any earlier values.
 */
package in.seldafen.ismartinstitute.BAL;

public class AcadumicSyllabusBAL {
    public String subject;
    public String title;
    public String filename;
    public int logo;

    public void setData(String subject, String title, String filename,int img) {
        this.subject=subject;
        this.title=title;
        this.filename=filename;
        this.logo=img;
    }
}
