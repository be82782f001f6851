// IDEA host stand-in: LanguageHost, the host's language side: the extensions plugin.xml registers (file types, parser
// definitions, highlighters, brace matchers, annotators, completion contributors) and what the editor does with them
// when a file is opened (highlighting, brace pairs, PSI, syntax errors, annotations) and when completion is invoked.
package com.intellij.idea;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.BracePair;
import com.intellij.lang.Language;
import com.intellij.lang.PairedBraceMatcher;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolderImpl;
import com.intellij.lang.annotation.AnnotationSession;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.FileNameMatcher;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LanguageHost {
    public static final String DUMMY_IDENTIFIER = "IntellijIdeaRulezzz ";

    private static final List<Object[]> FILE_TYPES = new CopyOnWriteArrayList<Object[]>();
    private static final Map<String, ParserDefinition> PARSER_DEFINITIONS = new ConcurrentHashMap<String, ParserDefinition>();
    private static final Map<String, SyntaxHighlighterFactory> HIGHLIGHTERS = new ConcurrentHashMap<String, SyntaxHighlighterFactory>();
    private static final Map<String, PairedBraceMatcher> BRACE_MATCHERS = new ConcurrentHashMap<String, PairedBraceMatcher>();
    private static final Map<String, List<Annotator>> ANNOTATORS = new ConcurrentHashMap<String, List<Annotator>>();
    private static final Map<String, List<CompletionContributor>> CONTRIBUTORS =
            new ConcurrentHashMap<String, List<CompletionContributor>>();

    /** one <extensions defaultExtensionNs="com.intellij"> child of plugin.xml */
    public static void register(String tagName, Map<String, String> attributes) {
        String language = attributes.get("language");
        if ("fileTypeFactory".equals(tagName)) {
            ((FileTypeFactory) create(attributes.get("implementation"))).createFileTypes(new FileTypeConsumer() {
                @Override
                public void consume(FileType fileType, FileNameMatcher... matchers) {
                    for (FileNameMatcher matcher : matchers) {
                        FILE_TYPES.add(new Object[] {matcher, fileType});
                    }
                }
            });
        } else if ("lang.parserDefinition".equals(tagName)) {
            PARSER_DEFINITIONS.put(language, (ParserDefinition) create(attributes.get("implementationClass")));
        } else if ("lang.syntaxHighlighterFactory".equals(tagName)) {
            HIGHLIGHTERS.put(attributes.get("key"), (SyntaxHighlighterFactory) create(attributes.get("implementationClass")));
        } else if ("lang.braceMatcher".equals(tagName)) {
            BRACE_MATCHERS.put(language, (PairedBraceMatcher) create(attributes.get("implementationClass")));
        } else if ("annotator".equals(tagName)) {
            listOf(ANNOTATORS, language).add((Annotator) create(attributes.get("implementationClass")));
        } else if ("completion.contributor".equals(tagName)) {
            listOf(CONTRIBUTORS, language).add((CompletionContributor) create(attributes.get("implementationClass")));
        } else {
            System.err.println("[LanguageHost] unknown extension point: " + tagName);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String language) {
        if (!map.containsKey(language)) {
            map.put(language, new CopyOnWriteArrayList<T>());
        }
        return map.get(language);
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, Language language) {
        List<T> list = map.get(language.getID());
        return list == null ? new ArrayList<T>() : list;
    }

    /** the registered file type whose matcher accepts the name, or null */
    public static FileType getFileType(String fileName) {
        for (Object[] entry : FILE_TYPES) {
            if (((FileNameMatcher) entry[0]).accept(fileName)) {
                return (FileType) entry[1];
            }
        }
        // No match gives null here, whereas IntelliJ's file type manager answers with its unknown
        // file type.
        return null;
    }

    public static ParserDefinition getParserDefinition(Language language) {
        return PARSER_DEFINITIONS.get(language.getID());
    }

    /** what the editor shows for the file: highlighted tokens, brace pairs, PSI tree, syntax errors, annotations */
    public static String open(Project project, VirtualFile file) {
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        if (psiFile == null) {
            return "No language for " + file.getPath() + "\n";
        }
        Language language = psiFile.getLanguage();
        String text = psiFile.getText();
        StringBuilder sb = new StringBuilder(file.getPath()).append(" (").append(psiFile.getFileType().getName()).append(")\n");

        sb.append("Highlighting:\n");
        SyntaxHighlighterFactory highlighterFactory = HIGHLIGHTERS.get(language.getID());
        if (highlighterFactory != null) {
            SyntaxHighlighter highlighter = highlighterFactory.getSyntaxHighlighter(project, file);
            Lexer lexer = highlighter.getHighlightingLexer();
            for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
                TextAttributesKey[] keys = highlighter.getTokenHighlights(lexer.getTokenType());
                if (keys.length > 0) {
                    sb.append("  (").append(lexer.getTokenStart()).append(",").append(lexer.getTokenEnd()).append(") ")
                            .append(lexer.getTokenType()).append(" '").append(quote(text, lexer.getTokenStart(), lexer.getTokenEnd())).append("':");
                    for (TextAttributesKey key : keys) {
                        sb.append(" ").append(key.getExternalName()).append(" [").append(key.getDefaultAttributes()).append("]");
                    }
                    sb.append("\n");
                }
            }
        }

        sb.append("Brace pairs:\n");
        PairedBraceMatcher braceMatcher = BRACE_MATCHERS.get(language.getID());
        if (braceMatcher != null) {
            appendBracePairs(sb, braceMatcher.getPairs(), getParserDefinition(language).createLexer(project), text);
        }

        sb.append("PSI:\n");
        List<PsiErrorElement> errors = new ArrayList<PsiErrorElement>();
        appendTree(sb, psiFile.getNode(), "  ", getParserDefinition(language), errors);

        sb.append("Syntax errors:\n");
        for (PsiErrorElement error : errors) {
            sb.append("  ").append(error.getTextRange()).append(" ").append(error.getErrorDescription()).append("\n");
        }

        sb.append("Annotations:\n");
        for (Annotation annotation : annotate(psiFile)) {
            sb.append("  ").append(annotation).append("\n");
        }
        return sb.toString();
    }

    private static String quote(CharSequence text, int start, int end) {
        return text.subSequence(start, end).toString().replace("\\", "\\\\").replace("\n", "\\n").replace("\t", "\\t");
    }

    /** pairs the braces of the token stream (listed by opening offset): a closing brace closes the innermost open brace if it is its pair */
    private static void appendBracePairs(StringBuilder sb, BracePair[] pairs, Lexer lexer, String text) {
        Deque<Object[]> open = new ArrayDeque<Object[]>();
        TreeMap<Integer, String> lines = new TreeMap<Integer, String>();
        for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
            IElementType type = lexer.getTokenType();
            Object[] token = {type, lexer.getTokenStart(), lexer.getTokenEnd()};
            for (BracePair pair : pairs) {
                if (type == pair.getLeftBraceType()) {
                    open.push(token);
                } else if (type == pair.getRightBraceType()) {
                    if (!open.isEmpty() && open.peek()[0] == pair.getLeftBraceType()) {
                        Object[] left = open.pop();
                        lines.put((Integer) left[1], brace(left, text) + " - " + brace(token, text));
                    } else {
                        lines.put((Integer) token[1], "unmatched " + brace(token, text));
                    }
                }
            }
        }
        for (Object[] left : open) {
            lines.put((Integer) left[1], "unmatched " + brace(left, text));
        }
        for (String line : lines.values()) {
            sb.append("  ").append(line).append("\n");
        }
    }

    private static String brace(Object[] token, String text) {
        int start = (Integer) token[1];
        int end = (Integer) token[2];
        return text.substring(start, end) + " (" + start + "," + end + ")";
    }

    private static void appendTree(StringBuilder sb, ASTNode node, String indent, ParserDefinition definition,
                                   List<PsiErrorElement> errors) {
        PsiElement psi = node.getPsi();
        if (psi instanceof PsiErrorElement) {
            errors.add((PsiErrorElement) psi);
        }
        if (node.isLeaf() && definition.getWhitespaceTokens().contains(node.getElementType())) {
            return;
        }
        sb.append(indent).append(psi).append(" ").append(node.getTextRange());
        if (node.isLeaf()) {
            sb.append(" '").append(quote(node.getText(), 0, node.getTextLength())).append("'");
        }
        sb.append("\n");
        for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
            appendTree(sb, child, indent + "  ", definition, errors);
        }
    }

    /** runs the language's annotators over every element of the file */
    private static List<Annotation> annotate(PsiFile file) {
        AnnotationHolderImpl holder = new AnnotationHolderImpl(new AnnotationSession(file));
        List<Annotator> annotators = listOf(ANNOTATORS, file.getLanguage());
        Deque<PsiElement> elements = new ArrayDeque<PsiElement>();
        elements.push(file);
        while (!elements.isEmpty()) {
            PsiElement element = elements.pop();
            for (Annotator annotator : annotators) {
                annotator.annotate(element, holder);
            }
            List<PsiElement> children = new ArrayList<PsiElement>();
            for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                children.add(0, child);
            }
            for (PsiElement child : children) {
                elements.push(child);
            }
        }
        return holder;
    }

    /** the lookup strings completion offers at the offset: the language's contributors run on a copy of the file with
     * the dummy identifier inserted at the offset, for the leaf there; items not matching the typed prefix dropped */
    public static List<String> complete(Project project, VirtualFile file, int offset) {
        PsiManager manager = PsiManager.getInstance(project);
        PsiFile original = manager.findFile(file);
        TreeSet<String> result = new TreeSet<String>();
        if (original == null) {
            return new ArrayList<String>(result);
        }
        String text = original.getText();
        PsiFile copy = manager.createFile(file, text.substring(0, offset) + DUMMY_IDENTIFIER + text.substring(offset));
        PsiElement position = copy.findElementAt(offset);
        if (position != null) {
            String prefix = position.getText().substring(0, offset - position.getTextRange().getStartOffset());
            prefix = prefix.isEmpty() || Character.isWhitespace(prefix.charAt(prefix.length() - 1)) ? "" : prefix.trim();
            while (!prefix.isEmpty() && !Character.isJavaIdentifierPart(prefix.charAt(0))) {
                prefix = prefix.substring(1);
            }
            CompletionParameters parameters = new CompletionParameters(position, original, CompletionType.BASIC);
            CompletionResultSet resultSet = new CompletionResultSet(prefix);
            for (CompletionContributor contributor : listOf(CONTRIBUTORS, original.getLanguage())) {
                contributor.fillCompletionVariants(parameters, resultSet);
            }
            for (LookupElement element : resultSet.getElements()) {
                result.add(element.getLookupString());
            }
        }
        return new ArrayList<String>(result);
    }
}
