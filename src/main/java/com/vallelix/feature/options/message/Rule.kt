package com.vallelix.feature.options.message

import com.vallelix.module.data.model.domain.MessageModel

/** Says whether an option is offered. */
fun interface Rule {
    fun isSatisfied(): Boolean
}

/** Collects the conditions of a rule over one message; the rule holds when every condition does. */
class RuleBuilder(val model: MessageModel) {
    private val conditions = mutableListOf<() -> Boolean>()

    /** The rule holds only for the types that the block adds with unary plus. */
    fun byType(block: TypeSet.() -> Unit) {
        val types = TypeSet().apply(block).types
        conditions += { model.type in types }
    }

    fun custom(condition: () -> Boolean) {
        conditions += condition
    }

    fun build() = Rule { conditions.all { it() } }

    class TypeSet {
        val types = mutableSetOf<MessageModel.Type>()

        operator fun MessageModel.Type.unaryPlus() {
            types += this
        }
    }
}

fun buildRule(model: MessageModel, block: RuleBuilder.() -> Unit): Rule =
    RuleBuilder(model).apply(block).build()
