// Stand-in for the messenger's search manager (its members are not called here); no search index.
package us.zoom.zmsg.ptapp.mgr;

public class SearchMgr {
}
