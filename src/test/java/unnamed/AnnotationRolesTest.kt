/*
 * Exercises annotation loading and some related lookups on small hand-built inputs. The annotation
 * tests share an AnnotationLoader from loader(), whose module knows one annotation class, annId,
 * with a single "String[]" parameter. They drive its visitors in reading order, elements before
 * visitEnd, and then check what was stored. The other tests cover class lookup through a string
 * table, enum entries keyed by name, a descriptor-collecting lambda and built-in class lookup.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AnnotationRolesTest {
    private val annId = ClassIdentifier("p", "Names")
    private val names = NameIdentifier("value")

    private fun loader(containers: Set<ClassIdentifier> = emptySet()) = AnnotationLoader(
        ModuleRef(
            mapOf(annId to ClassDescriptorHandle(annId, listOf(AnnotationParameter(names, "String[]")))),
            CoreHandler(CacheStorage(), ModuleHandle("m"))
        ),
        containers
    )

    @Test
    fun arrayArgumentIsStoredAsArrayConstant() {
        val collector = loader().visitorFor(annId, SourceMarker.NONE, ArrayList<Any?>())
        val array = collector.visitArray(names)!!
        array.visitElement("a")
        array.visitElement(listOf(1))
        array.visitEnd()
        // Only the string element becomes a value. The list element is not a supported argument,
        // so it turns into an error constant in its place, and the array keeps the declared
        // "String[]" type.
        val expected = ArrayConstant(listOf(ValueConstant("a"), ErrorConstant("Unsupported annotation argument: $names")), "String[]")
        assertEquals(expected, collector.argumentMap[names])
    }

    @Test
    fun repeatableContainerUnpacksItsAnnotations() {
        val containerId = ClassIdentifier("p", "Container")
        val collected = ArrayList<Any?>()
        val array = loader(setOf(containerId)).visitorFor(containerId, SourceMarker.NONE, collected).visitArray(names)!!
        array.visitElementAnnotation(annId)!!.visitEnd()
        array.visitEnd()
        // The container itself is not collected, only the annotation found inside its array, with
        // no arguments.
        assertEquals(listOf(AnnotationModel(annId, emptyMap(), SourceMarker.NONE)), collected)
    }

    @Test
    fun memberAnnotationsAreStoredBySignature() {
        val members = MemberAnnotationCollector(loader())
        val visitor = CoreHandler(members, MemberSignature("f()V"))
        visitor.visitMemberAnnotation(annId, SourceMarker("A.kt"))!!.visitEnd()
        visitor.createNode(0, annId, SourceMarker("A.kt")).visitEnd()
        visitor.visitEnd()
        CoreHandler(members, MemberSignature("g()V")).visitEnd()
        val model = AnnotationModel(annId, emptyMap(), SourceMarker("A.kt"))
        // The annotation created at index 0 is keyed by the member signature plus "@0", and g()V,
        // which saw no annotation, gets no entry at all.
        assertEquals(
            mapOf(MemberSignature("f()V") to listOf(model), MemberSignature("f()V@0") to listOf(model)),
            members.annotationsBySignature
        )
    }

    @Test
    fun findClassDataLooksUpClassById() {
        val table = LookupTable(listOf("a/b/Outer.Inner"))
        val record = ClassRecord(0)
        val version = VersionInfo(1, 9, 0)
        val classes = CoreHandler(ProtoPackage(listOf(record)), table, version, SourceLookup { SourceMarker(it.relativeName + ".kt") })
        // The table holds the class as "a/b/Outer.Inner", so the dotted identifier finds it. The
        // source marker comes from the lambda, relativeName plus ".kt".
        assertEquals(
            ClassDataBundle(table, record, version, SourceMarker("Outer.Inner.kt")),
            classes.findClassData(ClassIdentifier("a.b", "Outer.Inner"))
        )
        assertNull(classes.findClassData(ClassIdentifier("a.b", "Missing")))
    }

    @Test
    fun enumEntriesAreMappedByName() {
        val entries = listOf(EnumEntryRecord(1), EnumEntryRecord(2))
        val context = DeserializedClassModel.Context(LookupTable(listOf("p/Color", "RED", "GREEN")), DeserializedClassModel.Components(CacheStorage()))
        val handler = CoreHandler(DeserializedClassModel(ClassRecord(0, entries), context))
        // The entries' numbers 1 and 2 index "RED" and "GREEN" in the string table, and those
        // names become the keys.
        assertEquals(mapOf(NameIdentifier("RED") to entries[0], NameIdentifier("GREEN") to entries[1]), handler.source)
    }

    @Test
    fun descriptorLambdaAddsAndRejectsNull() {
        val collector = DescriptorCollector()
        val descriptor = MemberDescriptor(names)
        UnaryLambda(2, collector).invoke(descriptor)
        assertEquals(listOf(descriptor), collector.results)
        assertThrows(IllegalArgumentException::class.java) { UnaryLambda(2, collector).invoke(null) }
    }

    @Test
    fun builtInClassLookup() {
        val intId = ClassIdentifier("kotlin", "Int")
        val aliasId = ClassIdentifier("kotlin", "Alias")
        val intClass = ClassInfo(intId)
        val scope = ClassifierScope(listOf(intClass, Classifier(aliasId)))
        val lookup = UnaryLambda(3, BuiltInsHolder(BuiltInsModule(mapOf(BuiltInNames.builtInsPackage to scope))))
        // A ClassInfo comes back as the same instance. A classifier of another kind fails an
        // assertion, and an absent name throws with the full dotted name in its message.
        assertSame(intClass, lookup.invoke(intId))
        assertThrows(AssertionError::class.java) { lookup.invoke(aliasId) }
        val missing = assertThrows(IllegalStateException::class.java) { lookup.invoke(ClassIdentifier("kotlin", "Nope")) }
        assertTrue(missing.message!!.contains("kotlin.Nope"))
    }
}
