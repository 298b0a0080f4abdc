/*
 * Spring Data repository of message specs; its derived query returns one spec matching both the
 * topic and the resource spec.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminalMessageSpecRepository extends JpaRepository<TerminalMessageSpec, Long> {

    TerminalMessageSpec findFirstByMessageTopicAndResourceSpecId(String messageTopic, Long resourceSpecId);
}
