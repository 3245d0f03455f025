/*
 * Models a whole DNS message. For a query, write serialises the Header and then the Question. For
 * a response, read parses the header, the echoed question and then as many answer records as the
 * header's answer count gives. Only the answer section is parsed, so the authority and additional
 * arrays stay null after read, and toString lists whichever parts are present.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class Message extends StreamOperation {

    private Header header;
    private Question question;
    private ResourceRecords[] answer;
    private ResourceRecords[] authority;
    private ResourceRecords[] additional;

    /**
     * Parts start null and are filled by read; write needs a header and question, so it must not
     * run on a message built here before read.
     */
    public Message() {
        header = null;
        question = null;
        answer = null;
        authority = null;
        additional = null;
    }

    public Message(Header header, Question question) {

        this.header = header;
        this.question = question;

        this.answer = null;
        this.authority = null;
        this.additional = null;
    }

    public ResourceRecords[] getRRAnswer() {
        return answer;
    }

    public ResourceRecords[] getRRAuthority() {
        return authority;
    }

    public ResourceRecords[] getRRAdditional() {
        return additional;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {
        header.write(out);
        question.write(out);
    }

    @Override
    public int read(DNSResponsePacketStream in) {
        // Fresh parts are made on each call, so a message read twice holds only the second
        // packet's header and question.
        header = new Header();
        question = new Question();

        int read = 0;
        read += header.read(in);
        read += question.read(in);

        // The header and question must be read first: the stream then sits at the first answer
        // record, and the count comes from the header.
        short count = header.getAnswerCount();

        // A zero count leaves answer null, which the lookups treat as no answers.
        if (count > 0) {
            answer = new ResourceRecords[count];
            for (int i = 0; i < count; i++) {
                ResourceRecords ans = new ResourceRecords();
                read += ans.read(in);
                answer[i] = ans;
            }
        }
        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DNS Message [");

        if (header != null) {
            sb.append("\n");
            sb.append(header.toString());
        }

        if (question != null) {
            sb.append("\n");
            sb.append(question.toString());
        }

        if (answer != null) {
            for (ResourceRecords record : answer) {
                if (record != null) {
                    sb.append("\n");
                    sb.append(record.toString());
                }
            }
        }

        if (authority != null) {
            for (ResourceRecords record : authority) {
                if (record != null) {
                    sb.append("\n");
                    sb.append(record.toString());
                }
            }
        }

        if (additional != null) {
            for (ResourceRecords record : additional) {
                if (record != null) {
                    sb.append("\n");
                    sb.append(record.toString());
                }
            }
        }

        sb.append("]");
        return sb.toString();
    }
}
