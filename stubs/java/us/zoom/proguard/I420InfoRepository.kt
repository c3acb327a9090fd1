// Stand-in for the meeting SDK's I420 info repository: answers from the status data source.
package us.zoom.proguard

class I420InfoRepository(val configDataSource: I420ConfigDataSource, val statusDataSource: I420StatusDataSource)
