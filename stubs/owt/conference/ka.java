// Stand-in for the conference (media server) client library, which joins nothing here: a mixed remote
// stream (owt.conference.ka) and its view (j), which OWTHelper matches against "common".
package owt.conference;

public class ka extends la {
    public String j;
}
