// Stand-in for the conference (media server) client library, which joins nothing here: a publication
// as the publish callback takes it (owt.conference.Publication), stored by OWTHelper as a ga.
package owt.conference;

public class Publication extends ga {
}
