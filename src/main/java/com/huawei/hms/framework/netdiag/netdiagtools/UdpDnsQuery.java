/*
 * Sends one DNS A-record query over UDP to the server named by the caller and classifies the
 * reply. The host to look up is the host part of a URL read from a string resource. query encodes
 * the request into an in-memory stream and sends it to port 53. It receives into a 1024-byte
 * buffer that decodeDNSMessage then reads in place.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.info.DetectImpl;
import com.huawei.hms.framework.network.network_netdiag.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Check the connection status of UDP Domain Name DNS
 */
public class UdpDnsQuery implements IQuery {
    private static final int ANSWER_RRS = 0;

    private static final int AUTHORITY_RRS = 0;

    private static final int ADDITIONAL_RRS = 0;

    private static final int QUESTIONS = 1;

    private static final int QUERY_TYPE = 1;

    private static final int QUERY_CLASS = 1;

    private static final int UNIT_FILED_SIZE = 2;

    /**
     * 0xC0: in DNS names, a length byte with both top bits set marks a two-byte compression
     * pointer instead of a label.
     */
    private static final int POINTER = 192;

    private static final int TIME_OUT = 3000;

    private static final int BUF_SIZE = 1024;

    private static final int FLAGS = 256;

    private static final int DNS_PORT = 53;

    private static final String TAG = "UdpDnsQuery";

    private static final int TRANSACTION_ID = 1;

    /**
     * Sends a DNS query for the diagnostic domain to the given DNS server over UDP
     *
     * @param context android context
     * @param ipAddress address of the DNS server
     * @return result of the query
     * @see DetectImpl
     */
    @Override
    public DetectImpl query(Context context, String ipAddress) {

        DetectImpl udpDnsResult = new DetectImpl();
        DatagramSocket socket = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(BUF_SIZE);
        DataOutputStream dos = new DataOutputStream(bos);
        byte[] buf = new byte[BUF_SIZE];
        // dis reads the same array the reply is received into, so decoding needs no copy; a reply
        // longer than the buffer is cut to its size.
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));
        long startTime = SystemClock.elapsedRealtime();
        udpDnsResult.setDiagTimeStamp(System.currentTimeMillis());
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIME_OUT);
            URL domain;
            try {
                domain = new URL(context.getString(R.string.netdiag_domain));
            } catch (Throwable throwable) {
                Logger.v(TAG, "DEFAULT_DOMAIN_NAME failed: " + throwable);
                // The finally block still runs on this early return, recording the time and
                // closing the socket and streams.
                return udpDnsResult;
            }
            encodeDNSMessage(dos, domain.getHost());
            // A name that cannot be resolved throws UnknownHostException, which lands in the
            // IOException branch with status 1.
            InetAddress address = InetAddress.getByName(ipAddress);
            DatagramPacket pack = new DatagramPacket(bos.toByteArray(), bos.size(), address, DNS_PORT);
            socket.send(pack);
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
            if (decodeDNSMessage(dis)) {
                // 0: answered with an IPv4 address
                udpDnsResult.setStatusCode(0);
            } else {
                // 3: no usable answer
                udpDnsResult.setStatusCode(3);
            }
        } catch (SocketTimeoutException e) {
            // Caught ahead of IOException, its superclass; otherwise a receive timeout after 3000
            // ms would be reported as status 1.
            Logger.v(TAG, " UdpDnsQuery timeout");
            // 2: timeout
            udpDnsResult.setStatusCode(2);
        } catch (IOException e) {
            Logger.v(TAG, " UdpDnsQuery fail");
            // 1: socket error
            udpDnsResult.setStatusCode(1);
        } finally {
            long endTime = SystemClock.elapsedRealtime();
            long netDiagTotalTime = endTime - startTime;
            udpDnsResult.setTotalTime(netDiagTotalTime);
            Logger.v(TAG, "Status: " + udpDnsResult.getStatusCode() + "TotalTime: " + netDiagTotalTime);
            if (socket != null) {
                socket.close();
            }
            IoUtils.closeSecure(dos);
            IoUtils.closeSecure(dis);
        }
        return udpDnsResult;
    }

    /**
     * Writes a 12-byte header of six big-endian shorts asking for one question and no records with
     * recursion desired, then the name, type 1 (A) and class 1 (IN).
     */
    private void encodeDNSMessage(DataOutputStream dos, String domainName) throws IOException {
        dos.writeShort(TRANSACTION_ID);
        dos.writeShort(FLAGS);
        dos.writeShort(QUESTIONS);
        dos.writeShort(ANSWER_RRS);
        dos.writeShort(AUTHORITY_RRS);
        dos.writeShort(ADDITIONAL_RRS);
        encodeDomainName(dos, domainName);
        dos.writeShort(QUERY_TYPE);
        dos.writeShort(QUERY_CLASS);
        dos.flush();
    }

    /**
     * Each dot-separated label is written as a length byte followed by its UTF-8 bytes, ending
     * with a zero byte; for example a.bc becomes 1, a, 2, b, c, 0.
     */
    private void encodeDomainName(DataOutputStream dos, String domainName) throws IOException {
        String[] parts = domainName.split("\\.");
        for (String s : parts) {
            dos.writeByte((byte) s.length());
            dos.write(s.getBytes(Charset.forName("UTF-8")));
        }
        dos.writeByte(0x00);
    }

    /**
     * Returns true only when every answer record is a type 1 record with 4 data bytes; an answer
     * count of 0 also yields true, since the loop then never runs.
     */
    private boolean decodeDNSMessage(DataInputStream dis) throws IOException {
        // Header: id, flags and question count, then the answer count at offset 6, then the
        // authority and additional counts; the one question follows.
        dis.skip(UNIT_FILED_SIZE);
        dis.skip(UNIT_FILED_SIZE);
        dis.skip(UNIT_FILED_SIZE);
        int answerCount = dis.readUnsignedShort();
        dis.skip(UNIT_FILED_SIZE);
        dis.skip(UNIT_FILED_SIZE);
        skipDomainName(dis);
        dis.skip(UNIT_FILED_SIZE);
        dis.skip(UNIT_FILED_SIZE);

        int[] pAddress = new int[answerCount];

        for (int i = 0; i < answerCount; i++) {
            // mark and reset peek at the first byte without consuming it, so a plain name is then
            // skipped starting from its length byte.
            dis.mark(1);
            byte firstByteHead = dis.readByte();
            dis.reset();

            // Compression processing
            if ((firstByteHead & POINTER) == POINTER) {
                dis.skip(2);
            } else {
                skipDomainName(dis);
            }

            short type = dis.readShort();
            dis.skip(UNIT_FILED_SIZE);
            dis.readInt();

            short dataLength = dis.readShort();
            // The first answer that is not a 4-byte A record, such as a CNAME, ends decoding with
            // false.
            if (type != 1 || dataLength != 4) {
                dis.skip(dataLength);
                return false;
            }
            pAddress[i] = dis.readInt();
        }
        return true;
    }

    /**
     * Consumes labels until the zero length byte that ends a name; for a.bc it reads 1, skips 1,
     * reads 2, skips 2, then reads 0.
     */
    private void skipDomainName(DataInputStream dis) throws IOException {
        byte sizeOrZero;
        do {
            sizeOrZero = dis.readByte();
            dis.skip(sizeOrZero);
        } while (sizeOrZero != 0);
    }
}
