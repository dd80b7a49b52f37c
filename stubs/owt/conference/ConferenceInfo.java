// Stand-in for the conference (media server) client library, which joins nothing here: the joined
// conference as the join callback takes it (owt.conference.ConferenceInfo), stored by OWTHelper as a ca.
package owt.conference;

public class ConferenceInfo extends ca {
}
