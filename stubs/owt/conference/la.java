// Stand-in for the conference (media server) client library, which joins nothing here: a remote stream
// of the conference (owt.conference.la).
package owt.conference;

public class la {
}
