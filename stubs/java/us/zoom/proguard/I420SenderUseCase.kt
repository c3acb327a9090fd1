// Stand-in for the meeting SDK's I420 sender use case.
package us.zoom.proguard

class I420SenderUseCase(val infoRepository: I420InfoRepository)
