package com.fenvatia.waikuai.entity;

/**
 * One transaction of TransactionInfo, which no reply is read into: nothing reads its fields.
 */
public class TransactionEntity {
}
