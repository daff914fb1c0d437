/*
 * Checks the HUD library's framing against raw bytes: HudRig(version = null) puts no device on the
 * Bluetooth socket, so read parses what the phone writes and frame builds what the test sends
 * back. A frame is a four-byte header, then a big-endian length counting the bytes after it, then
 * four more bytes, the command byte, the payload and eight trailing bytes. askVersion subscribes
 * to hudInfo before any answer is written and returns a getter that rig.await polls.
 */
package com.dalmedex.ichebao.hud

import com.ke.hud_dj.HudException
import com.ke.hud_dj.HudService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

/** The HUD library's frames on the wire, the test playing the HUD on the socket's streams. */
@RunWith(RobolectricTestRunner::class)
class HudFramesTest {
    private val rig = HudRig(version = null)
    /**
     * What the phone writes to the socket, read as a stream.
     */
    private val fromPhone = DataInputStream(shadowOf(rig.socket).outputStreamSink)
    /**
     * Bytes written here arrive at the phone as the HUD's answers.
     */
    private val toPhone = shadowOf(rig.socket).inputStreamFeeder

    @After
    fun close() = rig.close()

    /** One frame from the phone: its command byte and payload, after checking header and length. */
    private fun read(): Pair<Int, ByteArray> {
        val head = ByteArray(8).also { fromPhone.readFully(it) }
        assertArrayEquals(byteArrayOf(0xA5.toByte(), 0x5A, 0x37, 0xC3.toByte()), head.copyOf(4))
        // The length counts everything after it, so rest holds four bytes, the command at index 4,
        // the payload, and eight trailing bytes left out of the payload.
        val rest = ByteArray(ByteBuffer.wrap(head, 4, 4).int).also { fromPhone.readFully(it) }
        return (rest[4].toInt() and 0xFF) to rest.copyOfRange(5, rest.size - 8)
    }

    /**
     * Sizes add up as 8 header-and-length bytes plus 13 counted bytes plus the payload: a two-byte
     * payload gives length 15 and 23 bytes in all. The four bytes after the length and the last
     * eight stay zero.
     */
    private fun frame(command: Int, payload: ByteArray): ByteArray =
        ByteBuffer.allocate(payload.size + 21).put(byteArrayOf(0xA5.toByte(), 0x5A, 0x37, 0xC3.toByte()))
            .putInt(payload.size + 13).putInt(0).put(command.toByte()).put(payload).array()

    /**
     * An answer with command 0x0E whose text carries the version after version:.
     */
    private fun info(version: String) = frame(0x0E, "model:M,hardware:H,vision:V,version:$version".toByteArray())

    private fun askVersion(): () -> String? {
        var version: String? = null
        HudService.hudService.hudInfo.subscribe { version = it.version }
        // Subscribing sends a 0x0E frame before any answer is written.
        assertEquals(0x0E, read().first)
        return { version }
    }

    @Test
    fun answersSplitOverReadsOrSharingOneReadAreParsed() {
        rig.link()
        assertEquals(0x0E, read().first) // the query sent on connecting
        val split = askVersion()
        // The first 10 bytes end inside the four bytes after the length; the pause lets them
        // arrive alone, so parsing must wait for the rest.
        info("2.2.1").let { toPhone.write(it, 0, 10); toPhone.flush(); Thread.sleep(100); toPhone.write(it, 10, it.size - 10) }
        assertEquals("2.2.1", rig.await(split))

        val joined = askVersion()
        // Two frames in one write: the 0x02 frame ahead of the answer must not hide it.
        toPhone.write(frame(0x02, byteArrayOf(-1, -1)) + info("2.2.0"))
        assertEquals("2.2.0", rig.await(joined))
    }

    @Test
    fun firmwareGoesInNumberedChunksWithTheirMd5AndARefusedChunkFails() {
        rig.link()
        read()
        // 9000 bytes go in chunks of 4096: 4096, 4096 and a last one of 808, three in all.
        val firmware = ByteArray(9000) { (it * 31).toByte() }
        var error: Throwable? = null
        HudService.hudService.otaUpdate(File.createTempFile("hud", ".bin").apply { writeBytes(firmware) })
            .subscribe({}, { error = it })
        for (index in 1..3) {
            // A version query the link sent may still be on its way.
            val (command, payload) = generateSequence { read() }.first { it.first != 0x02 }
            assertEquals(0xF0, command)
            // The payload is four bytes (0, 3, 0, index), then the chunk, then the chunk's 16-byte
            // MD5.
            val chunk = payload.copyOfRange(4, payload.size - 16)
            assertArrayEquals(byteArrayOf(0, 3, 0, index.toByte()), payload.copyOf(4))
            assertArrayEquals(firmware.copyOfRange((index - 1) * 4096, minOf(index * 4096, 9000)), chunk)
            assertArrayEquals(MessageDigest.getInstance("MD5").digest(chunk), payload.copyOfRange(payload.size - 16, payload.size))
            // Each chunk is acknowledged with its index; a third byte of 1 on the last one makes
            // the update end in HudException.
            toPhone.write(frame(0xF0, byteArrayOf(0, index.toByte(), if (index == 3) 1 else 0)))
        }
        assertTrue(rig.await { error } is HudException)
    }
}
