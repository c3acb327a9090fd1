// Stand-in for the meeting SDK's I420 configuration source.
package us.zoom.proguard

class I420ConfigDataSource
