// Stand-in for the meeting SDK's fax list models under the other names the fax screens use (one helper, renamed per file).
package us.zoom.proguard

typealias PbxFaxBaseItem = FaxListItem
typealias PbxFaxItem = FaxListItem
typealias PBXFaxItem = FaxRecordItem
typealias PBXFaxDraftItem = FaxDraftItem
typealias PbxFaxEmptyItem = EmptyItem
typealias ListFooterItem = LoadMoreItem
