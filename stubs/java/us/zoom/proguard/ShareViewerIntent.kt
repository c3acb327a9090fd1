// Stand-in for the meeting SDK's share viewer intents.
package us.zoom.proguard

interface ShareViewerIntent
